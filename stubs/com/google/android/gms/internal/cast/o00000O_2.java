// Stand-in for the Cast SDK's seek bar controller (an R8-named class no served AAR holds): shows the
// clamped position of the media on the CastSeekBar, refreshed every given interval while a session is
// set.
package com.google.android.gms.internal.cast;

import app.cast.callback.MediaProgressHelper;
import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.OooO_2;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class o00000O_2 extends SessionCallback {
    private final CastSeekBar view;
    private final long interval;
    private final MediaProgressHelper progress;
    private final Runnable refresh = this::onSessionStarting;

    public o00000O_2(CastSeekBar view, long interval, MediaProgressHelper progress) {
        this.view = view;
        this.interval = interval;
        this.progress = progress;
        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        view.removeCallbacks(refresh);
        OooO_2 client = getSession();
        if (client == null || !client.OooOOo0()) {
            view.setEnabled(false);
            view.setProgress(0, 1);
            return;
        }
        view.setEnabled(!client.OooOo0o());
        view.setProgress(progress.getClampedPosition(), progress.getMediaDuration());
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
