/*
 * Offline-playback controller with its own layout. It turns off the loading indicator after
 * inflation and exposes showPlayNext, because the base class hides the next button on inflation
 * and otherwise only bindDrama shows it.
 */
package com.galvivo.module.player.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ddantxjia.android.R;

public class PlayerControllerLayoutForOffline extends BasePlayerControllerLayout {
    public PlayerControllerLayoutForOffline(Context context) {
        super(context);
    }

    public PlayerControllerLayoutForOffline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerLayoutForOffline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller_for_offline_play;
    }

    @Override
    protected void onLayoutInflated(View panelView) {
        super.onLayoutInflated(panelView);
        setLoadingVisibility(false);
    }


    public void showPlayNext() {
        // Shows the next button without the episode-count check that bindDrama applies.
        setViewVisibility(playNextButton, VISIBLE);
    }
}
