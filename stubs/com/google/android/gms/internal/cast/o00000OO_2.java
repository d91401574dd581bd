// Stand-in for the Cast SDK's closed captions (tracks) button controller (an R8-named class no served AAR holds):
// the button is enabled while the receiver has media loaded.
package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.cast.framework.media.OooO_2;

public final class o00000OO_2 extends SessionViewCallback {
    private final View view;

    public o00000OO_2(View view, Activity activity) {
        this.view = view;

        view.setEnabled(false);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        view.setEnabled(client != null && client.OooOOo0() && client.OooOO0O() != null);
    }
}
