/*
 * Detects the soft keyboard by watching the window's visible frame on every global layout, and
 * tells registered listeners when it appears or disappears. The constructor records the screen
 * sides and the first child of the activity's content frame. addListener registers this object as
 * a global layout listener, and removeListener unregisters it once the last listener is gone.
 * onGlobalLayout compares the visible height with the screen side for the current orientation.
 */
package app.player2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

import app.device2.CommonUtils;
import app.device2.ScreenMetrics;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private int lastVisibleHeight;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private boolean keyboardShown;
    private int statusBarHeight;
    /**
     * Captured once at construction, so later display changes are not reflected.
     */
    private int longerSide;
    private int shorterSide;
    private boolean adjustPadding;

    public SoftKeyboardWatcher(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        statusBarHeight = ScreenMetrics.getNavigationBarHeight(activity);
        //以长边为键盘高度进行判断，即竖屏时的状态
        longerSide = Math.max(screenWidth, screenHeight);
        shorterSide = Math.min(screenWidth, screenHeight);
        // Must run after setContentView; with no child, contentView is null and addListener fails
        // on it.
        FrameLayout contentLayout = activity.findViewById(android.R.id.content);
        this.contentView = contentLayout.getChildAt(0);
    }

    private int getVisibleFrameHeight() {
        if (contentView != null) {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            return rect.bottom - rect.top;
        }
        return 0;
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener kl : listeners) {
            if (kl != null) {
                kl.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int height) {
        for (KeyboardListener kl : listeners) {
            if (kl != null) {
                kl.onKeyboardShown(height);
            }
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
        // Each add resets the shown state, so the next layout with a large gap reports the
        // keyboard as shown again.
        keyboardShown = false;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public int getContentBottomOffset() {
        int decorHeight = CommonUtils.isLandscape(contentView.getContext()) ?
                shorterSide : longerSide;
        int visibleHeight = getVisibleFrameHeight();
        // The screen side minus the visible frame height, plus the value from
        // ScreenMetrics.getNavigationBarHeight held in statusBarHeight.
        return decorHeight - visibleHeight + statusBarHeight;
    }

    public void removeListener(KeyboardListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
        if (listeners.size() == 0) {
            if (contentView != null && contentView.getViewTreeObserver() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        int visibleHeight = getVisibleFrameHeight();
        // Skipping an unchanged height avoids repeat notifications. lastVisibleHeight starts at 0.
        if (contentView == null || visibleHeight == lastVisibleHeight) {
            return;
        }

        int decorHeight = CommonUtils.isLandscape(contentView.getContext()) ?
                shorterSide : longerSide;
        int deltaHeight = (decorHeight - visibleHeight);
        // The keyboard counts as shown when the gap exceeds a quarter of the screen side. In
        // portrait with a 2400 px side and 1400 px visible, the gap of 1000 is over 600, so
        // listeners get 1000; at 2300 visible the gap of 100 counts as hidden. Listeners hear only
        // transitions.
        if (deltaHeight > decorHeight / 4) {
            // keyboard probably just became visible
            if (!keyboardShown) {
                notifyKeyboardShown(deltaHeight);
                keyboardShown = true;
            }
        } else {
            if (keyboardShown) {
                notifyKeyboardHidden();
                keyboardShown = false;
            }
        }
        if (adjustPadding) {
            contentView.setPadding(0, 0, 0, getContentBottomOffset());
        }
        lastVisibleHeight = visibleHeight;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }
}
