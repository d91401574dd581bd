// Stand-in for the Cast SDK's loading indicator controller (an R8-named class no served AAR holds):
// the view shows while the receiver buffers or loads media.
package com.google.android.gms.internal.cast;

import android.view.View;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o000OO_2 extends SessionViewCallback {
    private final View view;

    public o000OO_2(View view) {
        this.view = view;

        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        int state = client == null || !client.OooOOo0() ? 0 : client.OooOOOO();
        view.setVisibility(state == 4 || state == 5 ? View.VISIBLE : View.GONE);
    }
}
