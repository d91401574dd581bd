/*
 * Hosts an ad playback view, a pause ad view and two tips cards inflated from player_extre_view,
 * and offers static helpers that take a possibly null instance. The holder is built in
 * onLayoutInflated, so views stays null until inflation; setBackButtonVisibly checks for that,
 * while the static helpers check only the view itself. playAdvOrContinue either plays an ad and
 * reports back through DoneCallback when it is skipped or finishes, or calls back at once.
 */
package com.galvivo.module.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.adv.views.AdvPauseView;
import com.galvivo.adv.views.AdvPlayView;
import com.galvivo.base.BaseLayout;
import com.galvivo.card.PlayerTipsCardImpl;
import com.galvivo.card.PlayerTipsFreeCardImpl;
import com.galvivo.request.net.data.DramaBean;

import app.player2.PointsManager;

public class PlayerExtraView extends BaseLayout {

    /**
     * Looks up the four child views by id once from the inflated root, so later calls reuse them.
     */
    static class ExtraViewHolder {
        AdvPlayView playView;
        AdvPauseView pauseView;
        PlayerTipsCardImpl tipsCard;
        PlayerTipsFreeCardImpl freeTipsCard;

        ExtraViewHolder(View root) {
            tipsCard = root.findViewById(R.id.player_tips_card);
            playView = root.findViewById(R.id.adv_play_view);
            pauseView = root.findViewById(R.id.adv_pause_view);
            freeTipsCard = root.findViewById(R.id.player_tips_free_card);
        }

    }

    public ExtraViewHolder views;

    public PlayerExtraView(Context context) {
        super(context);
    }

    public PlayerExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerExtraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayoutInflated(View view) {
        views = new ExtraViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_extre_view;
    }


    /**
     * 设置是否显示返回按钮
     */
    public void setBackButtonVisibly(boolean visibly) {
        if (views != null) {
            views.tipsCard.setVisibility(visibly ? VISIBLE : GONE);
        }
    }

    public interface DoneCallback {
        void onDone();
    }

    /**
     * The callback runs immediately when there is no view or the level feature is off, so it must
     * not be null. Otherwise the ad view is hidden first and then shown with a listener that hides
     * it again and calls onDone on skip or finish.
     */
    public static void playAdvOrContinue(final PlayerExtraView extraView, final DoneCallback callback) {
        if (extraView == null || !PointsManager.isLevelFeatureEnabled()) {
            callback.onDone();
            return;
        }

        extraView.views.playView.setVisible(false);

        extraView.views.playView.show(new AdvPlayView.AdPlayListener() {
            @Override
            public void onSkip() {
                extraView.views.playView.setVisible(false);
                callback.onDone();
            }

            @Override
            @SuppressLint("SourceLockedOrientationActivity")
            public void onAdClick() {
                // Requires the view's context to be an Activity. A landscape request is turned to
                // portrait, and any other orientation finishes the activity.
                int orientation = ((Activity) extraView.getContext()).getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) extraView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) extraView.getContext()).finish();
                }
            }

            @Override
            public void onFinish() {
                extraView.views.playView.setVisible(false);
                callback.onDone();
            }
        });
    }

    public static void setEpisode(PlayerExtraView extraView, int episode, DramaBean dramaBean) {
        if (extraView == null) return;
        extraView.views.freeTipsCard.setEpisode(episode, dramaBean);
    }


    public static void setPauseViewVisible(PlayerExtraView playerExtraView, boolean visible) {
        // Does nothing unless the view exists, the level feature is on and its context is an
        // Activity that is not finishing, so the pause view is left alone while the screen closes.
        if (playerExtraView == null || !PointsManager.isLevelFeatureEnabled() ||
                !(playerExtraView.getContext() instanceof Activity) ||
                ((Activity) playerExtraView.getContext()).isFinishing()) {
            return;
        }
        playerExtraView.views.pauseView.setViewVisible(visible);
    }
}
