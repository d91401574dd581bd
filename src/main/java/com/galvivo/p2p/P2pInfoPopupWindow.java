/*
 * A PopupWindow holding one TextView. show records the URL and the start time, then starts a
 * runnable on the main thread that repeats itself and rewrites the text every second. stopTimer,
 * which also runs on dismiss, removes that runnable.
 */
package com.galvivo.p2p;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small panel at the top of the player while a video plays over P2P: the address it plays and
 * how long it has been playing, updated every second until stopTimer.
 */
public class P2pInfoPopupWindow extends PopupWindow {
    private final Activity activity;
    private final View anchor;
    private final TextView infoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since show, rounded down: 2500 ms elapsed shows 2s.
            long seconds = (System.currentTimeMillis() - startTime) / 1000;
            infoView.setText("P2P " + seconds + "s\n" + url);
            // Reposts itself, so the loop runs until stopTimer removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public P2pInfoPopupWindow(Activity activity, View anchor) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.anchor = anchor;
        infoView = new TextView(activity);
        infoView.setTextColor(Color.WHITE);
        infoView.setTextSize(11);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        infoView.setPadding(pad, pad, pad, pad);
        setContentView(infoView);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(false);
        setOnDismissListener(this::stopTimer);
    }

    public void show(String url) {
        this.url = url;
        // Set before the checks below, so even a call that shows nothing replaces the URL and
        // restarts the count.
        startTime = System.currentTimeMillis();
        // A popup can only be shown over an attached view, and not for an activity that is
        // finishing.
        if (activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, 0);
        // Removed before posting, so a repeated show keeps one loop instead of two ticking at
        // once.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
