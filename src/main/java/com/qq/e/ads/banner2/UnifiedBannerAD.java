/*
 * Wraps a banner delegate obtained from a POFactory and forwards settings and calls to it.
 * Settings made before a_4 is available are kept in fields and reapplied when a(UBVI) runs. Loads
 * requested while b() is false are counted and replayed there. Listener events pass through an
 * ADListenerAdapter, which also holds the negative-feedback and reward listeners.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IReward;
import com.qq.e.comm.pi.NFBI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.pi.UBVI;
import com.qq.e.comm.util.AdErrorConvertor;

import java.util.concurrent.atomic.AtomicInteger;

class UnifiedBannerAD extends LiteAbstractAD<UBVI> implements NFBI, IReward {

    /**
     * Stored so it can be reapplied in a(UBVI); it is sent to a_4 only when a_4 is non-null.
     */
    private int refreshInterval = 30;
    private LoadAdParams loadAdParams = null;
    /**
     * Volatile so a(UBVI) reads the latest options even if they were set from another thread.
     */
    private volatile ServerSideVerificationOptions serverSideVerificationOptions;

    /**
     * Counts loadAD calls made while b() is false; a(UBVI) drains it.
     */
    private AtomicInteger pendingLoadCount = new AtomicInteger(0);
    private UnifiedBannerADListener listener;
    private UnifiedBannerView view;
    private final ADListenerAdapter listenerAdapter;

    UnifiedBannerAD(Activity activity, UnifiedBannerView view, String appId,
            UnifiedBannerADListener listener) {
        this(view, listener);
        a(activity, appId);
    }

    UnifiedBannerAD(Activity activity, UnifiedBannerView view, String appId, String placementId,
            UnifiedBannerADListener listener) {
        this(view, listener);
        a(activity, appId, placementId);
    }

    private UnifiedBannerAD(UnifiedBannerView view, UnifiedBannerADListener listener) {
        this.listener = listener;
        this.view = view;
        this.listenerAdapter = new ADListenerAdapter(this.listener);
    }

    @Override
    protected UBVI a(Context context, POFactory factory, String appId,
            String placementId, String key) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        return factory
                .getUnifiedBannerViewDelegate(view, (Activity) context, appId, placementId, key,
                        listenerAdapter);
    }

    @Override
    protected void a(UBVI delegate) {
        // Settings are applied before the queued loads below, so the replayed fetches use them.
        this.setRefreshInterval(refreshInterval);
        this.setLoadAdParams(loadAdParams);
        delegate.setServerSideVerificationOptions(this.serverSideVerificationOptions);
        // replay the loads requested before the delegate was ready
        while (pendingLoadCount.getAndDecrement() > 0) {
            // With a count of 2 this loop runs twice: 2 becomes 1, then 1 becomes 0, then 0 fails
            // the test.
            this.loadAD();
        }
    }

    @Override
    protected void b(int errorCode) {
        // With no listener, the error is dropped.
        if (listener != null) {
            listener.onNoAD(AdErrorConvertor.formatErrorCode(errorCode));
        }
    }

    void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        if (this.a_4 != null) {
            this.a_4.setRefresh(this.refreshInterval);
        }
    }

    void destroy() {
        if (this.a_4 != null) {
            this.a_4.destroy();
        } else {
            // When a_4 is null, the method name is passed to a(String) instead.
            a("destroy");
        }
    }

    public String getAdNetWorkName() {
        if (this.a_4 != null) {
            return this.a_4.getAdNetWorkName();
        } else {
            a("getAdNetWorkName");
        }
        // Null is returned whenever a_4 is null.
        return null;
    }

    void loadAD() {

        // When a() is false, the request is dropped rather than counted.
        if (!a()) {
            return;
        }

        if (!b()) {
            // Deferred rather than lost; a(UBVI) replays one loadAD per increment.
            this.pendingLoadCount.incrementAndGet();
        } else {
            if (this.a_4 != null) {
                this.a_4.fetchAd();
            } else {
                a("loadAD");
            }
        }
    }

    void onWindowFocusChanged(boolean hasFocus) {
        if (this.a_4 != null) {
            this.a_4.onWindowFocusChanged(hasFocus);
        }
    }

    void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
        if (this.a_4 != null) {
            this.a_4.setLoadAdParams(this.loadAdParams);
        }
    }

    @Override
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        listenerAdapter.setNegativeFeedbackListener(listener);
    }

    @Override
    public void setRewardListener(ADRewardListener listener) {
        listenerAdapter.setAdRewardListener(listener);
    }

    @Override
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        // Stored as well as forwarded, so a(UBVI) can pass options set before a_4 existed.
        this.serverSideVerificationOptions = options;
        if (this.a_4 != null) {
            this.a_4.setServerSideVerificationOptions(options);
        }
    }

}
