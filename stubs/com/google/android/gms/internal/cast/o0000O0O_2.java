// Stand-in for the Cast SDK's expanded controller button controller (an R8-named class no served AAR holds):
// the button is enabled while the receiver has a media session.
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o0000O0O_2 extends SessionViewCallback {
    private final View view;

    public o0000O0O_2(View view) {
        this.view = view;

        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        view.setEnabled(client != null && client.OooOOo0());
    }
}
