/*
 * Starts the whole app, then opens the player screen through the IPlayerProvider module in
 * ModuleRegistry, for a server media URL that ShadowMediaPlayer is told to treat as a 90 s file.
 * The test sets a speed through the player adapter, then switches cores with switchPlayerCore.
 * After each switch it idles the main looper and reads the kernel code and the effective speed
 * back from CoreVideoPlayer.
 */
package com.galvivo.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.galvivo.AppRun;
import com.galvivo.plugin.provider.IPlayerProvider;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.module.ModuleRegistry;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CoreVideoPlayerTest {

    /** The player screen, opened by the player module the application registered (as the engineer screen does). */
    private BaseVideoPlayerView startPlayer() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        Activity main = run.settle(20_000);
        String url = AppRun.server().baseUrl() + "/media/101-1.mp4";
        // MediaInfo(90_000, 0) gives the URL a duration of 90000 ms and no preparation delay, so
        // the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(url), new HashMap<>()),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        ((IPlayerProvider) ModuleRegistry.getInstance().findModule(IPlayerProvider.class)).startActivity(main, url);
        Activity activity = run.settle(5_000);
        return activity.findViewById(R.id.video_player_view);
    }

    @Test
    public void switchingTheCoreKeepsTheChosenSpeedButIjkAndAliCapItAtTwo() throws Exception {
        BaseVideoPlayerView playerView = startPlayer();
        CoreVideoPlayer player = playerView.getCorePlayer();

        // the speed menu's choice, then the core selector's call: EXO plays at any speed
        playerView.getPlayerAdapter().setPlaybackSpeed(3.0f);
        player.switchPlayerCore(4);
        // The switch posts work to the main thread; idling the looper runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, player.getPlayKernelCode());
        // On core 4 the chosen 3.0 stays as it is.
        assertEquals(3.0f, player.getSpeed(), 0f);

        // on IJK the speed is re-applied and capped
        player.switchPlayerCore(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, player.getPlayKernelCode());
        // Switching to core 3 applies the speed again, and 3.0 is lowered to 2.0.
        assertEquals(2.0f, player.getSpeed(), 0f);

        // a core that is off falls back to the first one on
        player.switchPlayerCore(1);
        // The request for core 1 leaves the player on 3, the first core that is on.
        assertEquals(3, player.getPlayKernelCode());
    }
}
