package com.galvivo.player;

import static org.junit.Assert.assertEquals;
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
public class CoreVideoPlayerTest {
    private static final String URL = "http://127.0.0.1/movie/3.mp4";

    private BaseVideoPlayerView startPlayer() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        app.player2.AppContext.appContext = launcher.getApplication();
        app.player2.AppContext.context = launcher.getApplication();
        app.player2.AppContext.application = launcher.getApplication();
        new PlayerProvider().startActivity(launcher, URL);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(launcher, Uri.parse(URL), new HashMap<>()),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        HivePlayerActivity activity = Robolectric.buildActivity(HivePlayerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseVideoPlayerView playerView = activity.findViewById(R.id.video_player_view);
        return playerView;
    }

    @Test
    public void switchingTheCoreKeepsTheChosenSpeedButIjkAndAliCapItAtTwo() {
        BaseVideoPlayerView playerView = startPlayer();
        CoreVideoPlayer player = playerView.getCorePlayer();

        // the speed menu's choice, then the core selector's call: EXO plays at any speed
        playerView.getPlayerAdapter().setPlaybackSpeed(3.0f);
        player.switchPlayerCore(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, player.getPlayKernelCode());
        assertEquals(3.0f, player.getSpeed(), 0f);

        // on IJK the speed is re-applied and capped
        player.switchPlayerCore(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, player.getPlayKernelCode());
        assertEquals(2.0f, player.getSpeed(), 0f);

        // a core that is off falls back to the first one on
        player.switchPlayerCore(1);
        assertEquals(3, player.getPlayKernelCode());
    }
}
