// Stand-in for the Cast SDK's play/pause button controller (an R8-named class no served AAR holds):
// shows the play, pause or loading drawable for the receiver's player state.
package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000O000_2 extends SessionCallback {
    private final ImageView view;
    private final Drawable play;
    private final Drawable pause;
    private final Drawable loading;
    @Nullable private final View background;
    private final boolean hideWhenLoading;

    public o000O000_2(ImageView view, Activity activity, Drawable play, Drawable pause, Drawable loading,
                      @Nullable View background, boolean hideWhenLoading) {
        this.view = view;
        this.play = play;
        this.pause = pause;
        this.loading = loading;
        this.background = background;
        this.hideWhenLoading = hideWhenLoading;
        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        if (client == null || !client.OooOOo0()) {
            view.setEnabled(false);
            return;
        }
        int state = client.OooOOOO();
        if (state == MediaStatus.PLAYER_STATE_PLAYING) {
            show(pause);
        } else if (state == MediaStatus.PLAYER_STATE_PAUSED || state == MediaStatus.PLAYER_STATE_IDLE) {
            show(play);
        } else {
            showLoading();
        }
    }

    @Override
    public void onSessionResumed() {
        showLoading();
    }

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        onSessionStarting();
    }

    @Override
    public void clearSession() {
        view.setEnabled(false);
        super.clearSession();
    }

    private void show(Drawable drawable) {
        view.setImageDrawable(drawable);
        view.setVisibility(View.VISIBLE);
        view.setEnabled(true);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        view.setImageDrawable(loading);
        view.setEnabled(false);
        if (hideWhenLoading) {
            view.setVisibility(View.INVISIBLE);
            if (background != null) {
                background.setVisibility(View.INVISIBLE);
            }
        }
    }
}
