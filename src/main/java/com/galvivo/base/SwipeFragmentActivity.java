/*
 * Gives an activity swipe-to-go-back through SwipeBackUtils, called from onCreate, onPostCreate,
 * finish and onDestroy. It stores the soft keyboard height reported by a watcher that is created
 * on the first setContentView(View). Swipe-back can be switched at runtime with setSwipeEnabled,
 * and the scrim is off by default because isSwipeEnabled returns true. When a swipe completes, the
 * activity finishes with no transition.
 */
package com.galvivo.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.device2.ActivityTranslucency;
import app.device2.ScreenMetrics;
import app.player2.SoftKeyboardWatcher;
import app.swipe.SwipeListener;

import com.galvivo.utils.swip.SwipeBackBuilder;
import com.galvivo.utils.swip.SwipeBackUtils;

public abstract class SwipeFragmentActivity extends BaseActivity implements SoftKeyboardWatcher.KeyboardListener, SwipeListener {
  private SoftKeyboardWatcher swipeHelper;

  @Override
  public void onKeyboardShown(int height) {
    ScreenMetrics.saveKeyboardHeight(this, height);
  }

  @Override
  public void onKeyboardHidden() {

  }

  @Override
  public void onSwipeProgress(float percent, int offset) {

  }

  @Override
  public void onSwipeReset() {
    // The isFinishing check keeps a repeated callback from finishing twice.
    if (!isFinishing()) {
      finish();
      overridePendingTransition(0, 0);
    }
  }

  @Override
  public void onSwipeEnd() {

  }

  public void setSwipeEnabled(boolean value) {
    SwipeBackBuilder builder = SwipeBackUtils.getBuilder(this);
    // Does nothing when SwipeBackUtils returns no builder for this activity.
    if (builder != null) {
      builder.setSwipeBackEnabled(value);
    }
  }

  /**
   * Defaults to true, which gives a scrim color of 0. Swipe-back itself is enabled in onCreate
   * whatever this returns.
   */
  protected boolean isSwipeEnabled() {
    return true;
  }

  public boolean isInterceptingTouch(MotionEvent event) {
    return false;
  }

  public boolean isSwipeLocked() {
    return false;
  }

  @Override
  public void finish() {
    SwipeBackUtils.onDestroy(this);
    super.finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (shouldApplyStatusBar()) {
      ActivityTranslucency.makeTranslucent(this);
    }
    super.onCreate(savedInstanceState);
    SwipeBackUtils.onCreate(this);
    SwipeBackBuilder builder = SwipeBackUtils.getBuilder(this)
        .setSwipeBackEnabled(true);
    // Read only once, here. When true, a swipe starts only if isInterceptingTouch returns false
    // for that event.
    if (isSwipeLocked()) {
      builder.setTouchFilter(new SwipeBackBuilder.SwipeTouchFilter() {
        @Override
        public boolean shouldSwipe(MotionEvent event) {
          return !isInterceptingTouch(event);
        }

        @Override
        public boolean shouldConsume(MotionEvent event) {
          return false;
        }
      });
    }
    // 0x99000000: 半透明黑色遮罩
    builder.setScrimColor(isSwipeEnabled() ? 0 : 0x99000000)
        .setEdgeSizePercent(0.5f)
        .addListener(this)
        .setLinkedEnabled(false)
        .setReleaseDistance(300);
  }

  @Override
  protected void onDestroy() {
    SwipeBackUtils.onDestroy(this);
    // The watcher is null if setContentView(View) was never called.
    if (swipeHelper != null) {
      swipeHelper.removeListener(this);
    }
    super.onDestroy();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    SwipeBackUtils.onPostCreate(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Only this View overload creates the watcher, and only once per activity.
    if (swipeHelper == null) {
      swipeHelper = new SoftKeyboardWatcher(this);
      swipeHelper.addListener(this);
    }
  }

  protected boolean shouldApplyStatusBar() {
    return true;
  }
}
