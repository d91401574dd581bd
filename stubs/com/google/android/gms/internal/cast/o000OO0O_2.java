// Stand-in for the Cast SDK's media session visibility controller (an R8-named class no served AAR holds):
// the view shows while the receiver has a media session, else takes the given invisible state.
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000OO0O_2 extends SessionViewCallback {
    private final View view;
    private final int invisibleState;

    public o000OO0O_2(View view, int invisibleState) {
        this.view = view;
        this.invisibleState = invisibleState;
        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        view.setVisibility(client != null && client.OooOOo0() ? View.VISIBLE : invisibleState);
    }
}
