/*
 * A stateful container whose action button passes clicks to one stored listener. Registering a
 * listener through any of the three setters also switches to the offline state by calling the
 * superclass.
 */
package com.galvivo.views;

import com.ddantxjia.android.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.views.widgets.AbsStatefulLayout;

public class StatefulLayout extends AbsStatefulLayout implements View.OnClickListener {
  public StatefulLayout(Context context) {
    super(context);
  }

  public StatefulLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onStateApplied(State state) {
  }

  private OnActionClickListener clickListener;

  public void setOnActionClickListener(OnActionClickListener listener) {
    // The offline state is shown before the button lookup, so btn_action is searched in the view
    // tree as it stands afterwards. If the button is absent, the listener is stored but never
    // called.
    super.showOffline();

    clickListener = listener;
    View action = findViewById(R.id.btn_action);
    if (action == null) {
      return;
    }
    action.setOnClickListener(this);
  }

  /** Shows the error (offline) state with its action button calling the listener. */
  public void showError(OnActionClickListener listener) {
    setOnActionClickListener(listener);
  }

  public void setOnRetryClickListener(OnActionClickListener listener) {
    setOnActionClickListener(listener);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_action) {
      if (clickListener != null) {
        clickListener.onActionClick(v);
      }
    }
  }

  /**
   * A delegate of onClick action of action button.
   */
  public interface OnActionClickListener {
    void onActionClick(View action);
  }
}
