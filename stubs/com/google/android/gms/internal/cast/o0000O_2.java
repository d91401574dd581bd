// Stand-in for the Cast SDK's text view controller (an R8-named class no served AAR holds): shows the
// first of the given metadata keys that the receiver's media has.
package com.google.android.gms.internal.cast;

import android.widget.TextView;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.OooO_2;

import java.util.ArrayList;
import java.util.List;

public final class o0000O_2 extends SessionCallback {
    private final TextView view;
    private final List<String> keys;

    public o0000O_2(TextView view, List<String> keys) {
        this.view = view;
        this.keys = new ArrayList<>(keys);
    }

    @Override
    public void onSessionStarting() {
        OooO_2 client = getSession();
        MediaInfo info = client == null || !client.OooOOo0() ? null : client.OooOO0O();
        MediaMetadata metadata = info == null ? null : info.getMetadata();
        if (metadata != null) {
            for (String key : keys) {
                if (metadata.containsKey(key)) {
                    view.setText(metadata.getString(key));
                    return;
                }
            }
        }
        view.setText("");
    }

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        onSessionStarting();
    }
}
