/*
 * Builds a simple view for a feed ad from its title and description, reports the impression at
 * once, and forwards taps to the listener as clicks. A null ad or activity gives no view.
 */
package adsrender;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Renders a self-rendered (non-express) feed ad: its title and description in a plain vertical layout;
 * a tap reports a click to the interaction listener.
 */
public class NativeAdRender {

    public static View renderAdView(TTFeedAd ad, Activity activity, ViewGroup parent,
                                    TTNativeAd.AdInteractionListener listener) {
        if (ad == null || activity == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        layout.addView(title);
        TextView description = new TextView(activity);
        description.setText(ad.getDescription());
        layout.addView(description);
        // The listener may be null; taps are then ignored.
        layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, ad);
            }
        });
        // The show event fires as soon as the view is built, before it is attached or visible on
        // screen.
        if (listener != null) {
            listener.onAdShow(ad);
        }
        return layout;
    }
}
