/*
 * Live-stream controller that inflates its own layout and keeps all of the base behaviour, apart
 * from turning off seek gestures on the touch layer once the base wiring is done.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.player.R;

public class PlayerControllerLiveImpl extends PlayerControllerImpl {
    public PlayerControllerLiveImpl(Context context) {
        super(context);
    }

    public PlayerControllerLiveImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerLiveImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_controller_live_layout;
    }

    @Override
    protected void onLayoutInflated(View view) {
        // Must come first, because the base method creates views.
        super.onLayoutInflated(view);
        // live streams cannot be seeked
        views.touchLayout.setEnableSeek(false);
    }
}
