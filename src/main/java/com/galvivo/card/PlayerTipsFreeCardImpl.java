/*
 * Shows the free-watch tips over the player, with a message, a share button, an ad view and a
 * close button. Its state comes from callers and not from bindData: setEpisode shows or hides both
 * the root layout and the card, and sendEventWithData stores the drama and hides the root layout.
 * Clicks on the close button and on the ad view both post the same RankHolder(3) event through the
 * EventBus default instance.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adv.views.AdvPlayTipView;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.SystemConfig;

import app.data.RankHolder;

import org.greenrobot.eventbus.EventBus;

public class PlayerTipsFreeCardImpl extends AbsCardItemView implements View.OnClickListener{
    public PlayerTipsFreeCardImpl(Context context) {
        super(context);
    }

    public PlayerTipsFreeCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerTipsFreeCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PlayerTipsFreeViews views;
    /**
     * Set by setEpisode or sendEventWithData, but read by none of the methods shown.
     */
    private  DramaBean drama;
    private SystemConfig config;

    /**
     * Left empty: content comes from setEpisode and sendEventWithData instead.
     */
    @Override
    public void bindData(CardItemData data) {

    }

    @Override
    protected void onViewInflated(View view) {
        views = new PlayerTipsFreeViews(view);
        views.shareButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        // Clicks on the ad view are routed through the proxy listener to this card's onClick.
        views.advView.setOnProxyClickListener(this);
        // The system config is read once, when the view is inflated.
        config = SystemConfig.loadSystemConfig();
        SystemConfig.FreeWatchConfig freeTime;
        if(config != null){
            freeTime = config.getFreeWatch();
        }
        // The close button is always shown once the view is inflated.
        views.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_tips_free_card_impl;
    }

    static class PlayerTipsFreeViews{

        PlayerTipsFreeViews(View view){
            tipsMsg1View = view.findViewById(R.id.tv_tips_msg_1);
            shareButton = view.findViewById(R.id.btn_share);
            shareLayout = view.findViewById(R.id.layout_share);
            advView = view.findViewById(R.id.adv_view);
            advLayout = view.findViewById(R.id.layout_adv);
            closeButton = view.findViewById(R.id.iv_close);
            rootLayout = view.findViewById(R.id.layout_root);
        }
        FrameLayout rootLayout;
        FrameLayout advLayout;
        ImageView closeButton;
        AdvPlayTipView advView;
        TextView tipsMsg1View;
        LinearLayout shareLayout;
        Button shareButton;
    }

    @Override
    public void sendEventWithData(int code, Object data) {
        super.sendEventWithData(code, data);
        // The cast requires the event data to be a DramaBean or null, whatever the code is.
        drama = (DramaBean) data;
        // Only the root layout is hidden here, and the card itself keeps its visibility, whereas
        // setEpisode changes both.
        views.rootLayout.setVisibility(GONE);
    }

    /**
     * State 1 shows the free-watch tips over the paused player for this drama; any other state (2
     * once playback is unlocked) hides them.
     */
    public void setEpisode(int state, DramaBean dramaBean) {
        drama = dramaBean;
        // For example, state 1 gives VISIBLE, while 2, 0 or any other value gives GONE.
        int visibility = state == 1 ? VISIBLE : GONE;
        views.rootLayout.setVisibility(visibility);
        setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Taps on the share button are ignored here. The close button and the ad proxy both reach
        // the other branch and post the same event code 3.
        if(v.getId() != R.id.btn_share){
            if(v.getId() == R.id.iv_close){
                EventBus.getDefault().post(new RankHolder(3));
            }else{
                EventBus.getDefault().post(new RankHolder(3));
            }
        }
    }
}
