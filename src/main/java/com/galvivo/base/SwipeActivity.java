/*
 * Adds swipe-to-go-back to an activity by calling SwipeBackUtils from onCreate, onPostCreate,
 * finish and onDestroy, and stores the soft keyboard height reported by a watcher. onCreate makes
 * the window translucent before super.onCreate and turns swipe-back on. It then optionally filters
 * touches and sets the scrim, edge size, release distance and this activity as listener. When a
 * swipe completes, the activity finishes with no transition.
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

public abstract class SwipeActivity extends BaseActivity implements SoftKeyboardWatcher.KeyboardListener, SwipeListener {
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

  /**
   * Defaults to false here, so the scrim below is drawn. It does not turn swipe-back off.
   */
  protected boolean isSwipeEnabled() {
    return false;
  }

  public boolean isInterceptingTouch(MotionEvent event) {
    return false;
  }

  public boolean isSwipeLocked() {
    return false;
  }

  @Override
  public void finish() {
    // Clears swipe-back state as soon as finishing starts; onDestroy calls it again.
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
    // Read only once, in onCreate. When true, a swipe starts only if isInterceptingTouch returns
    // false for that event.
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
