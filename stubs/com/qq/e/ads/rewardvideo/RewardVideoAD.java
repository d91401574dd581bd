/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdErrorConvertor;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video: loadAD() reports loaded and cached; showAD() lays a placeholder panel over the activity that
 * "plays" for {@link #videoMillis}; played to its end it reports complete and the reward; the close button
 * (tag "ad_close") closes it, before the end without a reward.
 */
public class RewardVideoAD {
    public static long videoMillis = 15000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> extraInfo = new HashMap<>();
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean shown;
    private boolean completed;
    private int ecpm = -1;
    private View overlay;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    /**
     * The context, volumeOn and token are ignored in this stub. In the GDT SDK, volumeOn sets
     * whether the video plays with sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn,
                         String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /**
     * Nothing is fetched: any non-empty posId loads at once. The GDT SDK requests the video over
     * the network and can call onError even for a valid id.
     */
    public void loadAD() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onError(AdErrorConvertor.formatErrorCode(4001));
                return;
            }
            loaded = true;
            extraInfo.put("request_id", String.valueOf(System.nanoTime()));
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Nothing expires here, while in the SDK a loaded ad also becomes invalid once its expire time
     * passes.
     */
    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * The placeholder is laid over the activity's content view, while the GDT SDK plays the video
     * in its own full-screen activity.
     */
    public void showAD(Activity activity) {
        if (!isValid() || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        shown = true;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(0xFF, 0xF9, 0xC4));
        root.setOnClickListener(v -> listener.onADClick());
        TextView text = new TextView(activity);
        text.setText("Reward video ad");
        text.setTextColor(Color.BLACK);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTag("ad_close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> close());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        overlay = root;
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADShow();
        listener.onADExpose();
        // The reward comes after a fixed videoMillis, 15 s by default, and not after the length of
        // a real video.
        main.postDelayed(this::complete, videoMillis);
    }

    private void complete() {
        if (overlay == null || completed) {
            return;
        }
        completed = true;
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", extraInfo.get("request_id"));
        if (options != null) {
            reward.put("userId", options.getUserId());
            reward.put("customData", options.getCustomData());
        }
        listener.onReward(reward);
    }

    private void close() {
        if (overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
        listener.onADClose();
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void sendWinNotification(int price) {
        ecpm = price;
    }

    /**
     * Does nothing here, while the SDK reports the lost bid to its ad server.
     */
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
