// Stand-in for the Cast SDK's stream duration text controller (an R8-named class no served AAR holds):
// shows the duration of the receiver's media as elapsed time.
package com.google.android.gms.internal.cast;

import android.text.format.DateUtils;
import android.widget.TextView;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000O0_2 extends SessionCallback {
    private final TextView view;
    private final CharSequence unknown;

    public o000O0_2(TextView view) {
        this.view = view;
        this.unknown = view.getText();
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        long duration = client == null || !client.OooOOo0() ? 0L : client.OooOOOo();
        if (duration > 0) {
            view.setText(DateUtils.formatElapsedTime(duration / 1000));
        } else {
            view.setText(unknown);
        }
    }

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        onSessionStarting();
    }

    @Override
    public void clearSession() {
        super.clearSession();
        view.setText(unknown);
    }
}
