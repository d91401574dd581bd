/*
 * A tab button whose icon and title follow the view's selected state. The title text can also
 * switch between a checked name and an unchecked name. A click reports the unchecked name, then
 * asks the interceptor whether to block selection; if it does not, setSelected(true) updates the
 * holder views. Attributes and setChecked seed a checked flag, which onLayoutInflated applies. A
 * remote icon can replace the local one once its bitmap loads.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.request.utils.EventReporter;

import app.gif.BitmapTarget;
import app.gif.LoaderHolder;
import app.http.UrlUtils;

public class TabButtonLayout extends BaseLayout implements View.OnClickListener {
  private TabViewHolder views;

  private String netIconUrl;
  private BitmapDrawable netDrawable;
  private String pluginName;
  private String pluginViewClassName;
  private String nameChecked;
  private String nameUnchecked;
  private boolean checked;
  private int colorChecked;
  private int colorUnchecked;
  private int checkedIconRes;
  private int uncheckedIconRes;
  private boolean normalColorFilterEnabled;
  private boolean selectColorFilterEnabled;
  private int pendingColorChecked = -1;
  private int pendingColorUnchecked = -1;
  public OnTabSelectInterceptor selectInterceptor;

  public TabButtonLayout(Context context, int layoutId) {
    super(context, layoutId);
    checked = false;
  }

  private void setCheckedStatus(boolean checked) {
    views.icon.setSelected(checked);
    views.title.setSelected(checked);
    // A null or empty name leaves the current title text unchanged, so only names that have been
    // set take effect.
    if (checked) {
      if (!TextUtils.isEmpty(nameChecked)) {
        views.title.setText(nameChecked);
      }

    } else {
      if (!TextUtils.isEmpty(nameUnchecked)) {
        views.title.setText(nameUnchecked);
      }
    }
  }

  @Override
  protected void onReadAttributes(AttributeSet attrs) {
    if (attrs == null) return;
    TypedArray array =
        getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.TabButton);
    // Styleable values are read by indexes 0 through 4. Both colors default to -1, and both icons
    // default to R.mipmap.logo when unset.
    checked = array.getBoolean(0, false);
    colorChecked = array.getColor(1, -1);
    colorUnchecked = array.getColor(2, -1);
    checkedIconRes = array.getResourceId(3, R.mipmap.logo);
    uncheckedIconRes = array.getResourceId(4, R.mipmap.logo);
    array.recycle();
  }

  @Override
  public int getLayoutId() {
    return -1;
  }

  @Override
  protected void onLayoutInflated(View view) {
    views = new TabViewHolder(view);
    // The whole layout is the click target. setSelected then applies the checked flag read from
    // attributes or set earlier.
    setOnClickListener(this);
    setSelected(checked);
  }

  public String getPluginName() {
    return pluginName;
  }

  public String getPluginViewClassName() {
    return pluginViewClassName;
  }

  @Override
  public void onClick(View v) {
    EventReporter.INSTANCE.reportTabClick(nameUnchecked);
    // Selection happens only when no interceptor is set or the interceptor returns false. Clicking
    // a tab that is already selected selects it again, which refreshes its views.
    if (selectInterceptor == null || !selectInterceptor.onSelectIntercept(this)) {
      setSelected(true);
    }
  }

  public void setChecked(boolean checked) {
    // Only stores the flag. The views change on the next setSelected call or when the layout
    // inflates.
    this.checked = checked;
  }

  public void setColorChecked(int colorChecked) {
    this.colorChecked = colorChecked;
  }

  public void setColorUnchecked(int colorUnchecked) {
    this.colorUnchecked = colorUnchecked;
  }

  public void setEnableTabIconNormalColorFilter(boolean enable) {
    this.normalColorFilterEnabled = enable;
  }

  public void setEnableTabIconSelectColorFilter(boolean enable) {
    this.selectColorFilterEnabled = enable;
  }

  public void setNameChecked(String nameChecked) {
    this.nameChecked = nameChecked;
  }

  public void setNameUnchecked(String nameUnchecked) {
    this.nameUnchecked = nameUnchecked;
  }

  static class TabViewHolder {
    ImageView icon;
    TextView title;

    TabViewHolder(View view) {
      icon = view.findViewById(R.id.tab_icon);
      title = view.findViewById(R.id.tab_title);
    }
  }

  public void setNetDrawable(String netUrl) {
    // The icon is replaced in the loader's callback, which may arrive later. Each call starts a
    // new load, and the last callback to arrive decides the icon.
    netIconUrl = UrlUtils.resolveUrl(netUrl);
    LoaderHolder.getLoader().loadBitmap(getContext(), netIconUrl, new BitmapTarget() {
      @Override
      public void onBitmapReady(@Nullable Bitmap bitmap) {
        super.onBitmapReady(bitmap);
        netDrawable = new BitmapDrawable(bitmap);
        views.icon.setImageDrawable(netDrawable);
      }
    });
  }

  public void setOnTabSelectedListener(OnTabSelectInterceptor listener) {
    this.selectInterceptor = listener;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Reads the state back from the view rather than using the argument, then keeps checked and
    // the holder views in step with it.
    checked = isSelected();
    setCheckedStatus(checked);
  }

  public void setPluginName(String pluginName) {
    this.pluginName = pluginName;
  }

  public void setPluginViewClassName(String pluginViewClassName) {
    this.pluginViewClassName = pluginViewClassName;
  }

  /** Places the tab's content inside the button, as a LinearLayout's gravity would. */
  public void setGravity(int gravity) {
    // Every direct child gets the same gravity, and requestLayout reruns layout so the change
    // shows.
    for (int i = 0; i < getChildCount(); i++) {
      ((LayoutParams) getChildAt(i).getLayoutParams()).gravity = gravity;
    }
    requestLayout();
  }

  /**
   * An Interceptor for tab selection.
   */
  public interface OnTabSelectInterceptor {
    /**
     * Return true to keep the tab from being selected on click. The click is reported either way.
     */
    boolean onSelectIntercept(TabButtonLayout tab);
  }
}
