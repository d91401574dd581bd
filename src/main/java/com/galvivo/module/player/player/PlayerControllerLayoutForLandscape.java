/*
 * Landscape controller using the same layout as its base class. When locked controls are shown, it
 * also hides the base controls, the right settings column and the next button.
 */
package com.galvivo.module.player.player;

import android.content.Context;
import android.util.AttributeSet;

import com.ddantxjia.android.R;

public class PlayerControllerLayoutForLandscape extends BasePlayerControllerLayout {


    public PlayerControllerLayoutForLandscape(Context context) {
        super(context);
    }

    public PlayerControllerLayoutForLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerLayoutForLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller_for_land;
    }


    @Override
    public void showLockedControls() {
        super.showLockedControls();
        hideSideControls();
    }

    public void hideSideControls() {
        super.hideControls();
        // These fields are dereferenced directly, so the inflated layout must contain
        // ll_right_setting and btn_play_next, or this call throws.
        rightSettingLayout.setVisibility(GONE);
        playNextButton.setVisibility(GONE);
    }
}
