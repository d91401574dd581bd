// Stand-in for the Cast SDK's progress bar controller (an R8-named class no served AAR holds): shows
// the stream position of the duration, refreshed every given interval while a session is set.
package com.google.android.gms.internal.cast;

import android.widget.ProgressBar;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000O0o_2 extends SessionCallback {
    private final ProgressBar view;
    private final long interval;
    private final Runnable refresh = this::onSessionStarting;

    public o000O0o_2(ProgressBar view, long interval) {
        this.view = view;
        this.interval = interval;
        view.setMax(1);
        view.setProgress(0);
    }

    @Override
    public void onSessionStarting() {
        view.removeCallbacks(refresh);
        OooO_2 client = getSession();
        if (client == null || !client.OooOOo0()) {
            view.setMax(1);
            view.setProgress(0);
            return;
        }
        view.setMax((int) Math.max(client.OooOOOo(), 1L));
        view.setProgress((int) client.OooO0oO());
        view.postDelayed(refresh, interval);
    }

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        onSessionStarting();
    }

    @Override
    public void clearSession() {
        view.removeCallbacks(refresh);
        super.clearSession();
        onSessionStarting();
    }
}
