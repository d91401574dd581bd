/*
 * Horizontal row holding the page title views. A click on a title is forwarded to
 * TabClickListener. updatePosition stores the pager's scroll state and invalidates the row, and
 * dispatchDraw then passes that state to IndexDrawListener, which draws on top of the titles.
 */
package com.galvivo.views.view_pager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvivo.views.fragment.PagerTitleView;

import java.util.List;

public class PagerTitleScroller<T extends PagerTitleView> extends LinearLayout implements View.OnClickListener {

  private Context                                context;
  /**
   * The last values from updatePosition, read back in dispatchDraw.
   */
  private int                                    position, positionOffsetPixels;
  private float                                  positionOffset;
  private TabClickListener                       tabClickListener;
  private IndexDrawListener                      indexDrawListener;

  public PagerTitleScroller(Context context) {
    super(context);
    this.context = context;
    setupLayout();
  }

  private void setupLayout() {
    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.setOrientation(LinearLayout.HORIZONTAL);
  }

  public void updatePosition(int position, float positionOffset, int positionOffsetPixels) {
    this.position = position;
    this.positionOffset = positionOffset;
    this.positionOffsetPixels = positionOffsetPixels;
    // Schedules a redraw so the indicator follows each scroll step.
    invalidate();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The children are drawn first, so whatever the listener paints appears above the titles.
    super.dispatchDraw(canvas);
    if (indexDrawListener != null) {
      indexDrawListener.onIndexDraw(this, canvas, position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onClick(View v) {
    // setTitleViews registers this listener only on title views, so the unchecked cast matches
    // those views.
    T tv = (T) v;
    if (tabClickListener != null) {
      tabClickListener.onTabClick(tv);
    }
  }

  public void setOnIndexDrawListener(IndexDrawListener listener) {
    this.indexDrawListener = listener;
  }

  public void setOnTabClickListener(TabClickListener tabClickListener) {
    this.tabClickListener = tabClickListener;
  }

  public void setTitleViews(List<T> titleViews) {
    // Clears old titles so that repeated calls replace the row instead of appending to it.
    removeAllViews();
    for (int i = 0; i < titleViews.size(); i++) {
      // T extends PagerTitleView, which is assignable to RelativeLayout here.
      RelativeLayout titleView = titleViews.get(i);
      addView(titleView);
      titleView.setOnClickListener(this);
    }
    requestLayout();
  }

  public interface TabClickListener<T> {
    void onTabClick(T tagModel);
  }

  public interface IndexDrawListener {
    void onIndexDraw(PagerTitleScroller scroller, Canvas canvas, int position, float positionOffset, int positionOffsetPixels);
  }
}
