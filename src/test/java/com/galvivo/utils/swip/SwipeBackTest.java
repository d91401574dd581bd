/*
 * Checks the swipe-back layout on a bare activity. attach installs it in the order SwipeActivity
 * uses, drag feeds synthetic touch events, and settle advances the main looper clock and calls
 * computeScroll so the release animation runs without real frames. A Recorder listener captures
 * the reset count and the last progress. A short swipe must slide back with no reset, and a drag
 * past the width must report full progress and one reset.
 */
package com.galvivo.utils.swip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import java.time.Duration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.swipe.SwipeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeBackTest {

  /** Records what the swipe layout reports, as SwipeActivity receives it. */
  static class Recorder implements SwipeListener {
    /**
     * Counts onSwipeReset calls: the test expects 0 after the short swipe and 1 after the full
     * one.
     */
    int resets;
    /**
     * Latest value from onSwipeProgress; 1 is expected once the drag passes the full width.
     */
    float lastProgress;

    @Override public void onSwipeProgress(float progress, int direction) {
      lastProgress = progress;
    }

    @Override public void onSwipeReset() {
      resets++;
    }

    @Override public void onSwipeEnd() {
    }
  }

  private BSwipeBackLayout attach(Activity activity, Recorder recorder) {
    // The order SwipeActivity uses: register, configure, wrap the content after onCreate.
    SwipeBackUtils.onCreate(activity);
    SwipeBackUtils.getBuilder(activity).setSwipeBackEnabled(true).addListener(recorder)
        .setReleaseDistance(300);
    SwipeBackUtils.onPostCreate(activity);
    // The builder kept for this activity holds the layout that onPostCreate put around the
    // content.
    return SwipeBackUtils.getBuilder(activity).getSwipeLayout();
  }

  private void drag(View view, float fromX, float toX, boolean release) {
    // All events share the down time t. The moves come 100 ms apart and the up comes at t plus
    // 2000.
    long t = SystemClock.uptimeMillis();
    float y = 200;
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
    int steps = 10;
    for (int i = 1; i <= steps; i++) {
      // Ten evenly spaced moves. With fromX 10 and toX 210, the first lands at 30 and the last at
      // 210.
      float x = fromX + (toX - fromX) * i / steps;
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    // With no up event the finger stays down, which is how the second drag checks progress
    // mid-gesture.
    if (release) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, toX, y, 0));
    }
  }

  /** Runs the settle animation the way frames would: advance the clock, compute the scroll. */
  private void settle(BSwipeBackLayout layout) {
    // Forty steps of 50 ms give the animation two seconds of clock time.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      layout.computeScroll();
    }
  }

  @Test
  public void swipingAcrossThePageReportsResetAndAShortSwipeDoesNot() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    Activity activity = controller.get();
    Recorder recorder = new Recorder();
    BSwipeBackLayout layout = attach(activity, recorder);
    assertNotNull(layout);
    // the layout now wraps the window content
    assertSame(activity.getWindow().getDecorView(), layout.getParent());
    // Lets work posted while the content was being wrapped run before the width is read.
    shadowOf(Looper.getMainLooper()).idle();

    int width = layout.getWidth();
    // Drags to a fifth of the width. For any width under 1500 this stays short of the 300 release
    // distance.
    drag(layout, 10, width * 0.2f, true);
    settle(layout);
    assertEquals(0, recorder.resets);
    // released short of the release distance: the page slides back
    assertEquals(0, layout.getChildAt(0).getLeft());

    // Passing the right edge while still pressed is enough to report progress 1 and a reset, with
    // no release needed.
    drag(layout, 10, width + 50, false);
    assertEquals(1, recorder.resets);
    assertEquals(1f, recorder.lastProgress, 0.001f);
    // Pairs with the SwipeBackUtils.onCreate call in attach.
    SwipeBackUtils.onDestroy(activity);
  }
}
