/*
 * Portrait controller that differs from its base only in its layout resource. View lookups, click
 * events and the speed-up banner all come from BasePlayerControllerLayout, so the portrait layout
 * handles only those of its ids.
 */
package com.galvivo.module.player.player;

import android.content.Context;
import android.util.AttributeSet;

import com.ddantxjia.android.R;

public class PlayerControllerLayoutForPortrait extends BasePlayerControllerLayout {

    public PlayerControllerLayoutForPortrait(Context context) {
        super(context);
    }

    public PlayerControllerLayoutForPortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerControllerLayoutForPortrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller_for_port;
    }


}
