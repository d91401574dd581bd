/*
 * Shows the player's tips overlay, with a drawer of tip messages, a share button, a VIP area and a
 * back button. It has no bound data, and its views are wired once in onViewInflated. A Handler
 * owned by the card forwards messages to handleMessage, which opens the drawer from one side
 * depending on the message code. The back button leaves landscape by storing a portrait screen
 * type and rotating the activity, and otherwise calls the activity's back handling.
 */
package com.galvivo.card;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.FragmentTaskCenter;
import com.galvivo.player.ScreenType;
import com.galvivo.views.widgets.drawer.DrawerView;

import hardware.MmkvStore;

import java.lang.ref.WeakReference;

public class PlayerTipsCardImpl extends AbsCardItemView implements View.OnClickListener{
    public PlayerTipsCardImpl(Context context) {
        super(context);
    }

    public PlayerTipsCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerTipsCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until onViewInflated, so handleMessage and setBackButtonVisibly need inflation to have
     * happened first.
     */
    private PlayerTipsViews views;


    /**
     * Left empty: everything the card shows comes from its layout.
     */
    @Override
    public void bindData(CardItemData data) {

    }

    @Override
    protected void onViewInflated(View view) {
        // Created at inflation and handed only a weak reference to the card.
        handler = new PlayerTipsHandler(this);
        views = new PlayerTipsViews(view);
        views.backButton.setOnClickListener(this);
        views.shareButton.setOnClickListener(this);
        views.vipLayout.setOnClickListener(this);
        views.drawerView.setOnClickListener(this);
    }

    private PlayerTipsHandler handler;
    // message codes -2 and -1 open the tips drawer
    public void handleMessage(Message msg){
        // -2 opens the drawer from the right and -1 from the left. Any other code is ignored.
        switch (msg.what){
            case -2:
                views.drawerView.openFromRight(null);
                break;
            case -1:
                views.drawerView.openFromLeft(null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_tips_card_impl;
    }

    /**
     * Static with a weak reference, so messages still waiting in the queue do not keep the card
     * alive. After the card is collected, messages are simply dropped.
     */
    public static class PlayerTipsHandler extends Handler{

        WeakReference<PlayerTipsCardImpl> owner;
        public PlayerTipsHandler(PlayerTipsCardImpl impl){
            owner = new WeakReference<>(impl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checks for a cleared reference before forwarding the message.
            if(owner != null && owner.get() != null){
                owner.get().handleMessage(msg);
            }
        }
    }

    static class PlayerTipsViews{

        PlayerTipsViews(View view){
            vipTipsView = view.findViewById(R.id.tv_vip_tips);
            drawerView = view.findViewById(R.id.drawer_tips_view);
            tipsMsg1View = view.findViewById(R.id.tv_tips_msg_1);
            tipsMsg2View = view.findViewById(R.id.tv_tips_msg_2);
            tipsMsg3View = view.findViewById(R.id.tv_tips_msg_3);
            shareButton = view.findViewById(R.id.btn_share);
            vipLayout = view.findViewById(R.id.layout_vips);
            backButton = view.findViewById(R.id.iv_back);
        }
        ImageView backButton;
        DrawerView drawerView;
        TextView vipTipsView;
        TextView tipsMsg1View;
        TextView tipsMsg2View;
        TextView tipsMsg3View;
        RelativeLayout vipLayout;
        Button shareButton;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_share){
            // Share opens the task center instead of a share sheet.
            FragmentTaskCenter.launch(getContext());
        }
        if(v.getId() == R.id.layout_vips){

        }

        if(v.getId() == R.id.iv_back){
            // With a context that is not an Activity, the back button does nothing.
            if(getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    // Stores the portrait screen type under SCREEN_TYPE before requesting
                    // portrait, so the preference is already set when the orientation change
                    // arrives.
                    MmkvStore.getInstance().putIntAsync("SCREEN_TYPE", ScreenType.MIN_SCREEN_PORTRAIT.getType());
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    // Outside landscape, back is passed to the activity as a normal back press.
                    activity.onBackPressed();
                }
            }
        }
    }

    public void setBackButtonVisibly(boolean visibly){
        // GONE rather than INVISIBLE, so a hidden back button gives its space back to the layout.
        views.backButton.setVisibility(visibly?View.VISIBLE:View.GONE);
    }
}
