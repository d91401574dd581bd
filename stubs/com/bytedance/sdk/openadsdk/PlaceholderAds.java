/* Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which is not served: the ads it
 * "loads" are a plain placeholder view made here (a coloured panel with the word "Ad" and a close button);
 * nothing is fetched. Callbacks come as the SDK gives them, on the main thread: loaded, rendered, shown
 * (when the view is attached), clicked (a tap on the panel), closed (the close button). A video "plays"
 * for its length on the main looper; a reward video reports its reward only when played to its end. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

import java.util.Collections;

public final class PlaceholderAds {
    /** How long a placeholder video plays, in ms. */
    public static long rewardVideoMillis = 15000L;
    public static long fullScreenVideoMillis = 5000L;
    /** How long the splash shows before it closes by itself, in ms. */
    public static long splashMillis = 5000L;

    static final int CLOSE_TYPE_SKIP = 1;
    static final int CLOSE_TYPE_COUNTDOWN = 2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    /** The placeholder panel; the close button has the tag "ad_close". */
    static FrameLayout panel(Context context, String label, int color, View.OnClickListener onClick,
                             View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setClickable(true);
        root.setOnClickListener(onClick);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        text.setTextSize(18);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTag("ad_close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static void onAttach(View view, Runnable r) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static class Manager implements MediationSplashManager, MediationFullScreenManager, MediationRewardManager,
            MediationNativeManager {
        boolean destroyed;

        @Override
        public boolean isReady() {
            return !destroyed;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public boolean isExpress() {
            return true;
        }
    }

    /** An empty or "0" code id, or an SDK not given its config, fails the load as the SDK would. */
    static String checkSlot(AdSlot adSlot) {
        if (TTAdSdk.getConfig() == null) {
            return "sdk not init";
        }
        if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId()) || "0".equals(adSlot.getCodeId())) {
            return "code id is empty";
        }
        return null;
    }

    static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            // The timeout argument is ignored here, and the result always comes on a later turn of
            // the main looper. The real SDK fails the load through onSplashLoadFail when no ad
            // arrives within that many milliseconds.
            MAIN.post(() -> {
                String err = checkSlot(adSlot);
                if (err != null) {
                    listener.onSplashLoadFail(new CSJAdError(40001, err));
                    return;
                }
                Splash ad = new Splash(context);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            MAIN.post(() -> {
                String err = checkSlot(adSlot);
                if (err != null) {
                    listener.onError(40001, err);
                    return;
                }
                Video ad = new Video(true);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            MAIN.post(() -> {
                String err = checkSlot(adSlot);
                if (err != null) {
                    listener.onError(40001, err);
                    return;
                }
                Video ad = new Video(false);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            MAIN.post(() -> {
                String err = checkSlot(adSlot);
                if (err != null) {
                    listener.onError(40001, err);
                    return;
                }
                // Exactly one ad is always delivered here, whatever the slot's ad count. The real
                // SDK may deliver up to that many feed ads.
                listener.onFeedAdLoad(Collections.singletonList(new Feed(context)));
            });
        }
    }

    static final class Splash implements CSJSplashAd {
        private final Context context;
        private final Manager manager = new Manager();
        private SplashAdListener listener;
        private View view;
        private boolean closed;

        Splash(Context context) {
            this.context = context;
        }

        private void close(int type) {
            if (closed) {
                return;
            }
            closed = true;
            if (listener != null) {
                listener.onSplashAdClose(this, type);
            }
        }

        @Override
        public View getSplashView() {
            if (view == null) {
                view = panel(context, "Ad", Color.rgb(0xFF, 0xE0, 0xB2), v -> {
                    if (listener != null) {
                        listener.onSplashAdClick(this);
                    }
                }, v -> close(CLOSE_TYPE_SKIP));
                onAttach(view, () -> {
                    if (listener != null) {
                        listener.onSplashAdShow(this);
                    }
                    MAIN.postDelayed(() -> close(CLOSE_TYPE_COUNTDOWN), splashMillis);
                });
            }
            return view;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public MediationSplashManager getMediationManager() {
            return manager;
        }
    }

    /** A full-screen or reward video: an overlay on the activity's content for its length. */
    static final class Video implements TTFullScreenVideoAd, TTRewardVideoAd {
        private final boolean reward;
        private final Manager manager = new Manager();
        private FullScreenVideoAdInteractionListener fullScreenListener;
        private RewardAdInteractionListener rewardListener;
        private boolean completed;
        private View overlay;

        Video(boolean reward) {
            this.reward = reward;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.fullScreenListener = listener;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.rewardListener = listener;
        }

        @Override
        public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
            // the placeholder offers no "play again" round
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            show(activity);
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            show(activity);
        }

        private void show(Activity activity) {
            if (overlay != null || activity == null || activity.isFinishing()) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            overlay = panel(activity, reward ? "Reward video ad" : "Video ad", Color.rgb(0xB3, 0xE5, 0xFC),
                    v -> {
                        if (reward && rewardListener != null) {
                            rewardListener.onAdVideoBarClick();
                        } else if (!reward && fullScreenListener != null) {
                            fullScreenListener.onAdVideoBarClick();
                        }
                    }, v -> close());
            onAttach(overlay, () -> {
                if (reward && rewardListener != null) {
                    rewardListener.onAdShow();
                } else if (!reward && fullScreenListener != null) {
                    fullScreenListener.onAdShow();
                }
                MAIN.postDelayed(this::complete, reward ? rewardVideoMillis : fullScreenVideoMillis);
            });
            content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void complete() {
            if (overlay == null || completed) {
                return;
            }
            completed = true;
            if (reward && rewardListener != null) {
                rewardListener.onVideoComplete();
                // The reward is always a fixed amount of 1 named "reward" here, whatever the slot
                // asked for. The real SDK reports the amount and name set up for that ad slot.
                rewardListener.onRewardVerify(true, 1, "reward", 0, "");
                rewardListener.onRewardArrived(true, 0, new Bundle());
            } else if (!reward && fullScreenListener != null) {
                fullScreenListener.onVideoComplete();
            }
        }

        /** Closing before the end skips the video: no completion and no reward. */
        private void close() {
            if (overlay == null) {
                return;
            }
            if (!completed) {
                if (reward && rewardListener != null) {
                    rewardListener.onSkippedVideo();
                } else if (!reward && fullScreenListener != null) {
                    fullScreenListener.onSkippedVideo();
                }
            }
            removeFromParent(overlay);
            overlay = null;
            if (reward && rewardListener != null) {
                rewardListener.onAdClose();
            } else if (!reward && fullScreenListener != null) {
                fullScreenListener.onAdClose();
            }
        }

        @Override
        public Manager getMediationManager() {
            return manager;
        }
    }

    static final class Feed implements TTFeedAd {
        private final Context context;
        private final Manager manager = new Manager();
        private MediationExpressRenderListener renderListener;
        private View view;

        Feed(Context context) {
            this.context = context;
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDescription() {
            return "Placeholder ad";
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = panel(context, "Ad", Color.rgb(0xC8, 0xE6, 0xC9), v -> {
                    if (renderListener != null) {
                        renderListener.onAdClick();
                    }
                }, v -> removeFromParent(view));
                view.setMinimumHeight(200);
                onAttach(view, () -> {
                    if (renderListener != null) {
                        renderListener.onAdShow();
                    }
                });
            }
            return view;
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                if (renderListener != null) {
                    View v = getAdView();
                    renderListener.onRenderSuccess(v, v.getWidth(), v.getHeight(), true);
                }
            });
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            this.renderListener = listener;
        }

        @Override
        public MediationNativeManager getMediationManager() {
            return manager;
        }
    }
}
