/*
 * Runs the horizontal player activity's view setup, then switches its player to portrait
 * full-screen mode.
 */
package com.galvivo.module.player;

import android.os.Bundle;

import com.galvivo.player.ScreenType;

public class PortraitPlayerActivity extends HorizontalPlayerActivity {

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        views.player.getPlayer().setPlayerScreenType(ScreenType.FULL_SCREEN_PORTRAIT);
    }
}
