/*
 * RelativeLayout that switches between its first child (the content) and three inflated overlays:
 * progress, offline and empty. The constructor reads the styled attributes. onFinishInflate
 * captures the content, inflates and adds the overlays, applies the initial state and fills in the
 * texts. setState changes visibilities, notifies the listener and then calls the subclass's
 * onStateApplied. setState touches the overlays directly, so it needs the setup from
 * onFinishInflate first.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;

import app.animation.AnimationUtils;

public abstract class AbsStatefulLayout extends RelativeLayout {
  private State   initialState;
  /**
   * The constructor overwrites this initializer, and there the attribute defaults to true. Content
   * then stays visible under the overlays unless the attribute is false.
   */
  private boolean keepContentVisible     = false;
  private boolean progressFadeOutEnabled = false;

  private int progressLayoutId;
  private int emptyLayoutId;
  private int offlineLayoutId;

  private State                   state;
  private OnStateChangeListener   stateChangeListener;
  protected View progressLayout;
  protected View offlineLayout;
  protected View emptyLayout;
  protected View contentLayout;

  private final String buttonText;
  private final String titleText;
  private final String subtitleText;
  private final int iconRes;

  public AbsStatefulLayout(Context context) {
    this(context, null);
  }

  public AbsStatefulLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AbsStatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatefulLayout);
    int initialViewStateId = ta.getInt(R.styleable.StatefulLayout_initialState, State.CONTENT.getValue());
    // valueToState indexes values(), so 0 to 3 map to CONTENT through EMPTY. Any other value
    // throws ArrayIndexOutOfBoundsException.
    initialState = State.valueToState(initialViewStateId);
    progressLayoutId = ta.getResourceId(R.styleable.StatefulLayout_progressLayout, R.layout.layout_state_progress);
    offlineLayoutId = ta.getResourceId(R.styleable.StatefulLayout_offlineLayout, R.layout.layout_state_offline);
    emptyLayoutId = ta.getResourceId(R.styleable.StatefulLayout_emptyLayout, R.layout.layout_state_empty);
    keepContentVisible = ta.getBoolean(R.styleable.StatefulLayout_keepContentVisible, true);
    subtitleText = ta.getString(R.styleable.StatefulLayout_subtitleText);
    buttonText = ta.getString(R.styleable.StatefulLayout_buttonText);
    titleText = ta.getString(R.styleable.StatefulLayout_titleText);
    iconRes = ta.getResourceId(R.styleable.StatefulLayout_icon, R.drawable.ic_state_default);
    ta.recycle();
  }

  private void applyTexts() {
    // Each id is looked up from this layout across the content and all overlays. An empty or unset
    // text leaves the view's own text in place.
    TextView title = findViewById(R.id.state_title);
    ImageView icon = findViewById(R.id.state_icon);
    TextView subtitle = findViewById(R.id.state_subtitle);
    TextView button = findViewById(R.id.state_button);
    if (title != null && !TextUtils.isEmpty(titleText)) {
      title.setText(titleText);
    }
    if (subtitle != null && !TextUtils.isEmpty(subtitleText)) {
      subtitle.setText(subtitleText);
    }
    if (button != null && !TextUtils.isEmpty(buttonText)) {
      button.setText(buttonText);
    }
    if (icon != null) {
      // Clears any background set in the overlay layout, so only the configured icon image shows.
      icon.setBackground(null);
      icon.setImageResource(iconRes);
    }
  }

  private void setVisibilityAnimated(View targetView, final int visibility) {
    // The fade applies only when hiding a progress view that is currently visible with fade-out
    // enabled. Otherwise the visibility changes at once.
    if (visibility == View.GONE && progressFadeOutEnabled && targetView.getVisibility() == View.VISIBLE) {
      targetView.clearAnimation();
      AnimationUtils.fadeOut(targetView, 600L, new AnimationUtils.AnimationEndAdapter() {
        @Override
        public void onEnd(View view) {
          super.onEnd(view);
          // Visibility changes after the 600 ms fade ends, so the view stays on screen while it
          // fades.
          targetView.setVisibility(visibility);
        }
      });
    } else {
      targetView.setVisibility(visibility);
    }
  }

  public View getContentView() {
    return this;
  }

  private void initLayouts() {
    if (contentLayout == null) {
      // Layout preview skips overlay inflation.
      if (isInEditMode()) {
        return;
      }
      // The content must be the first child in XML. The overlays are added after it, so they draw
      // above it.
      contentLayout = getChildCount() > 0 ? getChildAt(0) : null;
      progressLayout = LayoutInflater.from(getContext()).inflate(progressLayoutId, this, false);
      offlineLayout = LayoutInflater.from(getContext()).inflate(offlineLayoutId, this, false);
      emptyLayout = LayoutInflater.from(getContext()).inflate(emptyLayoutId, this, false);
      // All overlays start hidden, so the following setState shows only the one for the initial
      // state.
      progressLayout.setVisibility(View.GONE);
      offlineLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(GONE);
      addView(progressLayout);
      addView(offlineLayout);
      addView(emptyLayout);
      setState(initialState);
      applyTexts();
    }
  }

  public void showLoading() {
    showProgress();
  }

  public void showProgress() {
    setState(State.PROGRESS);
  }

  public void showContent() {
    setState(State.CONTENT);
  }

  public void showEmpty() {
    setState(State.EMPTY);
  }

  public void showOffline() {
    setState(State.OFFLINE);
  }

  protected abstract void onStateApplied(State state);

  public View getContentLayout() {
    return contentLayout;
  }

  public View getEmptyLayout() {
    return emptyLayout;
  }

  public View getOfflineLayout() {
    return offlineLayout;
  }

  public View getProgressLayout() {
    return progressLayout;
  }

  public State getState() {
    return state;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initLayouts();
  }

  public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
    this.stateChangeListener = stateChangeListener;
  }

  public void setProgressFadeOutEnable(boolean progressFadeOutEnable) {
    this.progressFadeOutEnabled = progressFadeOutEnable;
  }

  public void setState(State newState) {
    state = newState;
    if (!keepContentVisible) {
      if (contentLayout != null) {
        // INVISIBLE rather than GONE keeps the content's space in the layout.
        contentLayout.setVisibility(newState == State.CONTENT ? View.VISIBLE : View.INVISIBLE);
      }
    }
    setVisibilityAnimated(progressLayout, newState == State.PROGRESS ? View.VISIBLE : View.GONE);
    // Only the progress overlay can fade. The offline and empty overlays switch immediately.
    offlineLayout.setVisibility(newState == State.OFFLINE ? View.VISIBLE : View.GONE);
    emptyLayout.setVisibility(newState == State.EMPTY ? View.VISIBLE : View.GONE);
    if (stateChangeListener != null) {
      stateChangeListener.onStateChanged(this, newState);
    }
    // The external listener is notified before the subclass hook runs.
    onStateApplied(newState);
  }

  public enum State {
    CONTENT(0),
    PROGRESS(1),
    OFFLINE(2),
    EMPTY(3);

    private final int mValue;

    State(int val) {
      mValue = val;
    }

    public static State valueToState(int value) {
      // This relies on each constant's mValue equalling its ordinal, which holds for all four.
      return State.values()[value];
    }

    public int getValue() {
      return mValue;
    }
  }

  public interface OnStateChangeListener {
    void onStateChanged(View view, State state);
  }
}
