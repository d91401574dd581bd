package com.galvivo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class HivePlayerActivityTest {
    private static final String URL = "http://127.0.0.1/movie/2.mp4";

    @Test
    public void thePlayerProviderOpensThePlayerScreenWithItsKernel() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // what MaxApplication does first: the app-wide context the stores read
        app.player2.AppContext.appContext = launcher.getApplication();
        app.player2.AppContext.context = launcher.getApplication();
        app.player2.AppContext.application = launcher.getApplication();
        new PlayerProvider().startActivity(launcher, URL);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HivePlayerActivity.class.getName(), started.getComponent().getClassName());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(launcher, Uri.parse(URL), new HashMap<>()),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        HivePlayerActivity activity = Robolectric.buildActivity(HivePlayerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BaseVideoPlayerView playerView = activity.findViewById(R.id.video_player_view);
        assertNotNull(playerView);
        CoreVideoPlayer player = playerView.getPlayer();
        assertNotNull(player.getPlayerView());
    }
}
