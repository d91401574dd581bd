// Stand-in for the Cast SDK's mute toggle controller (an R8-named class no served AAR holds): the
// button is selected while the current cast session is muted.
package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.widget.ImageView;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;
import app.cast.framework.SessionManager;
import app.cast.framework.SessionManagerListenerHost;

public final class o000_2 extends SessionCallback {
    private final ImageView view;

    public o000_2(ImageView view, Activity activity) {
        this.view = view;
        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        SessionManagerListenerHost host = SessionManagerListenerHost.getInstance();
        SessionManager manager = host == null ? null : host.getDelegate();
        CastSession session = manager == null ? null : manager.getCurrentCastSession();
        if (session == null || !session.isConnected()) {
            view.setEnabled(false);
            return;
        }
        view.setEnabled(true);
        view.setSelected(session.isSessionReady());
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
}
