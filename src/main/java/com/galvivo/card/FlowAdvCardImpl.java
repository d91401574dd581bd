/*
 * Hosts a feed advertisement. bindData reads an Integer ad type from the card data and asks
 * AdsManager to load either the history-feed ad or the download-page feed ad into the holder's ad
 * root container. Loading needs an Activity, which getActivityContext finds either directly or
 * through one ContextThemeWrapper layer. Without an Activity, nothing is loaded.
 */
package com.galvivo.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.UrlClick;

import java.util.List;

import ads.AdsManager;

import app.device2.DeviceInfo;

public class FlowAdvCardImpl extends AbsCardItemView implements View.OnClickListener {

    private static final int HISTORY_MODE = 0;
    private static final int DOWNLOAD_MODE = 1;

    /**
     * Defaults to DOWNLOAD_MODE. readAttributes replaces it with index 0 of the FlowAdvCard
     * styleable, or HISTORY_MODE when that attribute is absent.
     */
    private int mode = DOWNLOAD_MODE;

    private FlowAdvHolder holder;
    private List<UrlClick> advList;

    public FlowAdvCardImpl(Context context) {
        super(context);
    }

    /**
     * Unwraps only one ContextThemeWrapper level, so a wrapper around another wrapper yields null.
     */
    private Activity getActivityContext() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    @Override
    protected void onViewInflated(View view) {
        holder = new FlowAdvHolder(this);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
        // A card built in code has no attribute set, so mode keeps its default.
        if (attrs == null) return;
        mode = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.FlowAdvCard).getInt(0, HISTORY_MODE);
    }

    @Override
    public void bindData(CardItemData cardData) {
        // Any payload that is not an Integer, null included, is ignored. A value other than 0 or 1
        // matches neither branch and loads nothing.
        if (!(cardData.data instanceof Integer)) return;
        if (getActivityContext() == null) return;
        int adType = (Integer) cardData.data;
        if (adType == HISTORY_MODE) {
            //历史记录信息流广告
            AdsManager.getInstance().loadHistoryFeedAd(getActivityContext(), holder.adRoot);
        } else if (adType == DOWNLOAD_MODE) {
            //缓存页信息流
            AdsManager.getInstance().loadDownloadPageFeedAd(getActivityContext(), holder.adRoot);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_flow_adv;
    }

    @Override
    public void onClick(View v) {
        // Opens the click URL of the first entry only, and does nothing when the list is null or
        // empty.
        if (advList != null && !advList.isEmpty()) {
            DeviceInfo.openUrl(getContext(), advList.get(0).getClickUrl());
        }
    }

    public FlowAdvCardImpl(Context context, AttributeSet set) {
        super(context, set);
    }

    public FlowAdvCardImpl(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }

    static class FlowAdvHolder {
        ViewGroup adRoot;

        FlowAdvHolder(View view) {
            adRoot = view.findViewById(R.id.ll_ad_root);
        }
    }

}
