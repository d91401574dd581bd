package com.galvivo.module.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.player.BaseVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Play a URL in the full-screen player, the way the download and torrent screens open it
 * (HorizontalPlayerActivity.start): the player screen opens and its player gets the address.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HorizontalPlayerActivityTest {

    @Test
    public void aUrlOpensTheFullScreenPlayer() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        Activity home = run.settle(20_000);
        // an address off the API host (one on it counts as the app's own cached file)
        String url = AppRun.server().baseUrl().replace("127.0.0.1", "localhost") + "/media/101-1.mp4";

        HorizontalPlayerActivity.start(home, url, "Harbour Lights");
        Activity player = run.settle(20_000);

        assertEquals(HorizontalPlayerActivity.class, player.getClass());
        BaseVideoPlayerView view = player.findViewById(R.id.detail_player);
        assertEquals(url, view.getCurrentPlayUrl());

        // the open player is handed another video, as Android hands it to a reused activity
        String next = url.replace("101-1", "102-1");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(player,
                new Intent(player, HorizontalPlayerActivity.class).putExtra("url", next).putExtra("name", "Mountain Post"));
        run.settle(10_000);
        assertEquals(next, view.getCurrentPlayUrl());
    }
}
