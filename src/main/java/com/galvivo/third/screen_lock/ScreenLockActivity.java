/*
 * Sets up a window that shows over the keyguard and places the subclass's fragment in a container
 * made in code. It listens on the default EventBus for ScreenConfig events from creation until
 * destruction. The static isVisible flag follows onResume and onPause.
 */
package com.galvivo.third.screen_lock;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.screen.ScreenConfig;

/**
 * The screen lock's activity, shown over the keyguard: hosts the content fragment that the
 * subclass makes. isVisible is true while it is in front, so the service launches no second one.
 * It closes on ScreenConfig(3) (the drawer slid fully open) and ScreenConfig(5) (lock turned off).
 */
public abstract class ScreenLockActivity extends AppCompatActivity {

    public static boolean isVisible;

    protected abstract Fragment createContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27; the window flag below covers older versions.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout content = new FrameLayout(this);
        // A generated id lets the fragment transaction target a container that has no layout file.
        content.setId(View.generateViewId());
        setContentView(content);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(content.getId(), createContentFragment())
                    .commitNow();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // going away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenEvent(ScreenConfig event) {
        if (event.type == 3 || event.type == 5) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // the lock screen is left by sliding it open, not by back
    }
}
