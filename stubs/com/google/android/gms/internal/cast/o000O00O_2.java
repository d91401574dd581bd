// Stand-in for the Cast SDK's skip-next button controller (an R8-named class no served AAR holds):
// enabled when the queue has an item after the current one; else the view takes the given invisible state.
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000O00O_2 extends SessionViewCallback {
    private final View view;
    private final int invisibleState;

    public o000O00O_2(View view, int invisibleState) {
        this.view = view;
        this.invisibleState = invisibleState;
        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        boolean can = client != null && client.OooOOo0() && client.o00Ooo();
        view.setEnabled(can);
        view.setVisibility(can ? View.VISIBLE : invisibleState);
    }
}
