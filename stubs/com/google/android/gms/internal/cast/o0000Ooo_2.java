// Stand-in for the Cast SDK's forward button controller (an R8-named class no served AAR holds):
// enabled while media plays that can be seeked (no ad; a live stream only with a seekable range).
package com.google.android.gms.internal.cast;

import android.view.View;

import app.cast.callback.MediaProgressHelper;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o0000Ooo_2 extends SessionViewCallback {
    private final View view;

    public o0000Ooo_2(View view, MediaProgressHelper progress) {
        this.view = view;

        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        view.setEnabled(client != null && client.OooOOo0() && !client.OooOo0o() && (!client.OooOOoo() || client.oo000o()));
    }
}
