/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.UBVI;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner: loadAD() puts a placeholder panel ("Ad", and a close button tagged "ad_close") into this view and
 * reports received; exposure when it is attached, a click on a tap, closed on the close button.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerAD ad;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean loaded;
    private boolean destroyed;
    private int ecpm = -1;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.ad = new UnifiedBannerAD(activity, this, posId, listener);
    }

    public void loadAD() {
        ad.loadAD();
    }

    public void setRefresh(int seconds) {
        ad.setRefreshInterval(seconds);
    }

    public void setLoadAdParams(LoadAdParams params) {
        ad.setLoadAdParams(params);
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        ad.setNegativeFeedbackListener(listener);
    }

    public void setRewardListener(ADRewardListener listener) {
        ad.setRewardListener(listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        ad.setServerSideVerificationOptions(options);
    }

    public void destroy() {
        ad.destroy();
    }

    public String getAdNetWorkName() {
        return ad.getAdNetWorkName();
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public int getECPM() {
        return ecpm;
    }

    /**
     * The level is always an empty string in this stub, while the GDT SDK reports the price level
     * that came with the fetched ad.
     */
    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void sendWinNotification(int price) {
        ecpm = price;
    }

    /**
     * Does nothing here, while the GDT SDK reports the lost bid, with its price and reason, to its
     * ad server.
     */
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        ad.onWindowFocusChanged(hasWindowFocus);
    }

    public UBVI newDelegate(Activity activity, ADListenerAdapter listener) {
        return new UBVI() {
            private final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public void setRefresh(int seconds) {
                // the placeholder does not rotate
            }

            @Override
            public void fetchAd() {
                // A local panel is made on the main thread and no request is sent. The GDT SDK
                // fetches the banner over the network and can report onNoAD, which this stub never
                // calls.
                main.post(() -> {
                    if (destroyed) {
                        return;
                    }
                    removeAllViews();
                    addView(panel(activity, listener), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
                    loaded = true;
                    extraInfo.put("request_id", String.valueOf(System.nanoTime()));
                    listener.onADReceive();
                });
            }

            @Override
            public void destroy() {
                destroyed = true;
                removeAllViews();
            }

            @Override
            public String getAdNetWorkName() {
                return "gdt";
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            // The params are dropped here, while the SDK sends them with its ad request.
            @Override
            public void setLoadAdParams(LoadAdParams params) {
            }

            @Override
            public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
            }
        };
    }

    private View panel(Activity activity, ADListenerAdapter listener) {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(0xE1, 0xBE, 0xE7));
        root.setOnClickListener(v -> listener.onADClicked());
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        root.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTag("ad_close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            removeView(root);
            listener.onADClosed();
        });
        root.addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        root.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onADExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }
}
