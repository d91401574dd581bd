// Stand-in for the Cast SDK's image view controller (an R8-named class no served AAR holds): shows the
// default image (and the placeholder view) while the receiver's media has no image to show; the
// receiver's images are not fetched here.
package com.google.android.gms.internal.cast;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.cast.callback.SessionCallback;
import app.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.ImageHints;

public final class o0000oo_2 extends SessionCallback {
    private final ImageView view;
    private final int defaultRes;
    @Nullable private final View placeholder;

    /**
     * The activity, hints and listener are ignored in this stub, unlike the Cast SDK's image
     * controller, which uses the hints to pick which of the media's images to load into the view.
     */
    public o0000oo_2(ImageView view, Activity activity, ImageHints hints, int defaultRes,
                     @Nullable View placeholder, @Nullable o0000O00_2 listener) {
        this.view = view;
        this.defaultRes = defaultRes;
        this.placeholder = placeholder;
    }

    @Override
    public void onSessionStarting() {
        showDefault();
    }

    @Override
    public void setSession(CastSession session) {
        super.setSession(session);
        showDefault();
    }

    @Override
    public void clearSession() {
        showDefault();
        super.clearSession();
    }

    private void showDefault() {
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
        } else if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
    }
}
