/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Loads adNum placeholder ads for a scene with a positive position id, on the main thread. */
final class PlaceholderLoadManager implements KsLoadManager {
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        // Both loads answer on the main thread after a post, even for bad input, and build their
        // ads locally instead of fetching them; Math.max gives one ad even when adNum is 0 or
        // negative.
        main.post(() -> {
            if (scene == null || scene.getPosId() <= 0) {
                listener.onError(40003, "invalid posId");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsFeedAd() {
                    @Override
                    public View getFeedView(Context context) {
                        TextView view = new TextView(context);
                        view.setText("Ad");
                        view.setGravity(Gravity.CENTER);
                        view.setTextColor(Color.BLACK);
                        view.setBackgroundColor(Color.rgb(0xFF, 0xCC, 0xBC));
                        view.setMinHeight(200);
                        return view;
                    }

                    @Override
                    public int getECPM() {
                        return 0;
                    }
                });
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        main.post(() -> {
            if (scene == null || scene.getPosId() <= 0) {
                listener.onError(40003, "invalid posId");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsNativeAd() {
                    @Override
                    public String getAdDescription() {
                        return "Placeholder ad";
                    }

                    @Override
                    public String getAppName() {
                        return "Ad";
                    }

                    @Override
                    public int getECPM() {
                        return 0;
                    }
                });
            }
            listener.onNativeAdLoad(ads);
        });
    }
}
