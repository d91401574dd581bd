/*
 * Moves a header view up and down with vertical nested scrolling and keeps the content view
 * translated to sit just below it. The header's translationY ranges from 0 (expanded) to the
 * collapsed height minus the header height (collapsed). Before the list scrolls, an upward drag
 * collapses the header. A downward drag the list cannot use expands it. When the drag ends or a
 * fling starts, the header is animated by a Scroller, driven by a reposting Runnable, to one end
 * of that range. layoutDependsOn must first capture the header; every other callback relies on it.
 */
package com.galvivo.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.ddantxjia.android.R;

import app.device2.DensityUtils;
import app.player2.AppContext;

/**
 * A CoordinatorLayout behavior that moves the header with vertical nested scrolling and keeps the
 * content view below it.
 */
public class SearchScrollingBehaviorN extends CoordinatorLayout.Behavior<View>
    implements View.OnClickListener {
  private View headerView;
  private View contentView;
  private View moreButton;
  private boolean animating = false;
  private Scroller scroller;
  private Handler handler;
  /**
   * One dp in pixels. The more button shows once the header is within three of these of the
   * collapsed position.
   */
  private int scrollThreshold = DensityUtils.dp2px(AppContext.getContext(), 1);

  public SearchScrollingBehaviorN(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    handler = new Handler();
  }

  /**
   * Returns early when the button already has the requested visibility, so repeated scroll steps
   * change nothing.
   */
  private void setMoreButtonVisible(boolean visable) {
    if (moreButton != null) {
      if (moreButton.getVisibility() == (visable ? View.VISIBLE : View.GONE)) {
        return;
      }

      moreButton.setVisibility(View.VISIBLE);
      if (visable) {
        moreButton.setVisibility(View.VISIBLE);
      } else {
        moreButton.setVisibility(View.GONE);
      }
    }
  }

  private float getCollapsedHeight() {
    return headerView.getResources().getDimension(R.dimen.collapsed_header_height);
  }

  private float getHeaderHeight() {
    return headerView.getHeight();
  }

  private boolean settleHeader(float velocityY) {
    // 停靠位置
    float translationY = headerView.getTranslationY();
    // For a 300px header with a 100px collapsed height, collapseTY is -200.
    float collapseTY = getCollapsedHeight() - getHeaderHeight();

    // 已完全展开或收起时无需处理
    if (translationY == 0 || translationY == collapseTY) {
      return false;
    }

    // 速度小于特定值时，按位移方向移动。
    float targetY = 0;
    float vY = velocityY;
    // A slow release snaps to the nearer end at speed 800. At -80, the distance to 0 is 80 and the
    // distance to -200 is 120, so the header expands. A fast release collapses on positive
    // velocity and expands otherwise.
    if (Math.abs(vY) <= 800) {
      if (Math.abs(translationY) < Math.abs(translationY - collapseTY)) {
        vY = 800;
        targetY = 0;
      } else {
        vY = 800;
        targetY = collapseTY;
      }
    } else {
      targetY = vY > 0 ? collapseTY : 0;
    }

    float dy = targetY - translationY;
    // The duration in ms is 500000 divided by the speed: 625ms at 800 and 250ms at 2000. The
    // scroller works in ints, so fractional offsets are truncated.
    long duration = (long) (500000 / Math.abs(vY));
    scroller.startScroll(0, (int) (translationY), 0, (int) (dy), (int) duration);
    handler.post(scrollRunnable);
    // Returning true makes onNestedPreFling consume the fling. The animating flag keeps
    // onStopNestedScroll from starting a second settle.
    animating = true;
    return true;
  }

  private Runnable scrollRunnable = new Runnable() {
    @Override
    public void run() {
      // Reposts itself until the scroller reports it is finished, moving the header to each
      // interpolated value along the way.
      if (scroller.computeScrollOffset()) {
        setHeaderOffset(scroller.getCurrY());
        handler.post(this);
      } else {
        animating = false;
      }
    }
  };

  private void setHeaderOffset(float currY) {
    headerView.setTranslationY(currY);
    float collapseTY = getCollapsedHeight() - getHeaderHeight();
    // The more button state is recomputed on every offset change, whether it comes from dragging
    // or from animation.
    setMoreButtonVisible(Math.abs(currY - collapseTY) < (scrollThreshold * 3));
  }

  public void expandHeader() {
    if (headerView == null) {
      return;
    }
    // 停靠位置
    float translationY = headerView.getTranslationY();
    // A fixed speed of 2000 gives a 250ms expand, whatever the current offset.
    float vY = 2000;
    float targetY = 0;
    float dy = targetY - translationY;
    long duration = (long) (500000 / Math.abs(vY));
    scroller.startScroll(0, (int) (translationY), 0, (int) (dy), (int) duration);
    handler.post(scrollRunnable);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    // contentView is overwritten with the child on every call. The header and its more button are
    // captured only for the dependency with the header id, and btn_more must exist inside that
    // header.
    contentView = child;
    if (dependency != null && dependency.getId() == R.id.layout_main_header) {
      headerView = dependency;
      moreButton = dependency.findViewById(R.id.btn_more);
      moreButton.setOnClickListener(this);
      return true;
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_more) {
      expandHeader();
    }
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
    // Places the content's top edge at the header's visual bottom: the header height plus its
    // translation.
    float translateY = getHeaderHeight() + headerView.getTranslationY();
    contentView.setTranslationY(translateY);
    return true;
  }

  @Override
  public boolean onNestedPreFling(
      CoordinatorLayout coordinatorLayout,
      View child,
      View target,
      float velocityX,
      float velocityY) {
    return settleHeader(velocityY);
  }

  @Override
  public void onNestedPreScroll(
      CoordinatorLayout coordinatorLayout,
      View child,
      View target,
      int dx,
      int dy,
      int[] consumed) {
    // Only upward content scrolling (positive dy) is handled before the list. Downward drags reach
    // the list first and expand the header in onNestedScroll.
    if (dy < 0) {
      return;
    }

    // Content translation minus header height equals the current header translation, because
    // onDependentViewChanged keeps the two in step.
    float translateY = contentView.getTranslationY() - getHeaderHeight();

    float headerScrollOffet = translateY - dy;

    // Consumes the whole dy while the header stays above its collapsed position. A step that would
    // pass that position goes to the list instead, so the header can stop short of it by less than
    // one step.
    if (headerScrollOffet > getCollapsedHeight() - getHeaderHeight()) {
      setHeaderOffset(headerScrollOffet);
      consumed[1] = dy;
    }
  }

  @Override
  public void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      View child,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed) {
    if (dyUnconsumed > 0) {
      return;
    }

    // 列表已到顶部时继续下拉，头部随之展开
    float translateY = contentView.getTranslationY() - getHeaderHeight();
    // Moves the header down by the overscroll the list could not use. A step that would push it
    // past 0 is skipped.
    float headerScrollOffet = translateY - dyUnconsumed;

    if (headerScrollOffet < 0) {
      setHeaderOffset(headerScrollOffet);
    }
  }

  @Override
  public void onNestedScrollAccepted(
      CoordinatorLayout coordinatorLayout,
      View child,
      View dependency,
      View target,
      int axes) {
    // A new drag cancels any settle or expand animation, so the finger controls the header.
    scroller.abortAnimation();
    animating = false;
    super.onNestedScrollAccepted(coordinatorLayout, child, dependency, target, axes);
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
    // After a drag that started no fling animation, the header settles at speed 800, toward the
    // nearer end over 625ms.
    if (!animating) {
      settleHeader(800);
    }
  }

  @Override
  public boolean onStartNestedScroll(
      CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
    return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
  }
}
