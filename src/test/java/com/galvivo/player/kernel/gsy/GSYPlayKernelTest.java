/*
 * Drives GSYPlayKernel directly on a bare Activity that holds the core_video_player layout, with a
 * GSYListenerWrapper recording status changes and prepare calls. ShadowMediaPlayer stands in for
 * the media stack: one case plays registered media, and the other makes setting the data source
 * fail. The last case checks how PlayerSupportManager maps kernel codes from its "#"-separated
 * list of enabled codes.
 */
package com.galvivo.player.kernel.gsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.player.kernel.PlayerSupportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class GSYPlayKernelTest {
    /**
     * The address is never fetched; ShadowMediaPlayer matches its media info or exception to this
     * data source.
     */
    private static final String URL = "http://127.0.0.1/movie/1.m3u8";

    /**
     * Inflates the player layout as the activity's content and creates the kernel for the given
     * code. It initialises the kernel on the root view, then gives the wrapper the same code
     * before attaching it as the kernel's listener.
     */
    private GSYPlayKernel startKernel(Activity activity, GSYListenerWrapper wrapper, int kernelCode) {
        View root = LayoutInflater.from(activity).inflate(R.layout.core_video_player, null);
        activity.setContentView(root);
        GSYPlayKernel kernel = new GSYPlayKernel();
        kernel.createPlayKernel(activity, kernelCode);
        kernel.onInit(root);
        wrapper.setPlayKernelCode(kernelCode);
        kernel.setPlayerListener(wrapper);
        return kernel;
    }

    @Test
    public void playsAUrlAndReportsPreparedThenSeeksAndPausesInSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 120000 ms of media, which the kernel reports as 120 because it works in seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URL), new HashMap<>()),
                new ShadowMediaPlayer.MediaInfo(120_000, 0));
        GSYListenerWrapper wrapper = new GSYListenerWrapper();
        List<Integer> statuses = new ArrayList<>();
        wrapper.setOnStatusChangeCallBack(statuses::add);
        int[] prepared = {0};
        // A one-slot array is used as the counter because a lambda can only change state it does
        // not reassign.
        wrapper.OnPreparedListener = player -> prepared[0]++;

        // Kernel code 5; the error case below uses code 3.
        GSYPlayKernel kernel = startKernel(activity, wrapper, 5);
        kernel.playUrl(URL);
        shadowOf(Looper.getMainLooper()).idle();

        // 2013 then 2004: status 2 then 3, and the prepared listener twice
        assertEquals(List.of(2, 3), statuses);
        assertEquals(2, prepared[0]);
        assertTrue(kernel.isPlaying());
        // 120000 ms / 1000 = 120 seconds.
        assertEquals(120, kernel.getDuration());

        kernel.seek(30);
        shadowOf(Looper.getMainLooper()).idle();
        // seek takes seconds and getCurrentPosition reports seconds: 30 in, 30 out.
        assertEquals(30, kernel.getCurrentPosition());

        kernel.pause();
        assertFalse(kernel.isPlaying());
        kernel.resume();
        assertTrue(kernel.isPlaying());
    }

    @Test
    public void anUnplayableUrlSetsTheErrorStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering an exception makes the shadow player throw this IOException when the data
        // source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(URL), new HashMap<>()),
                new java.io.IOException("unreachable"));
        GSYListenerWrapper wrapper = new GSYListenerWrapper();
        GSYPlayKernel kernel = startKernel(activity, wrapper, 3);
        kernel.playUrl(URL);
        shadowOf(Looper.getMainLooper()).idle();

        // The failure leaves the wrapper at status -1, and nothing plays.
        assertEquals(-1, wrapper.getCurrentStatus());
        assertFalse(kernel.isPlaying());
    }

    @Test
    public void kernelsThatAreOffMapToTheFirstOneOn() {
        PlayerSupportManager manager = PlayerSupportManager.getInstance();
        // Only codes 3 and 4 are on, so the TX check is false and the EXO check is true.
        manager.init("3#4#");
        assertFalse(manager.isTXPlayerEnable());
        assertTrue(manager.isEXOPlayerEnable());
        // Code 1 is off and maps to 3, the first code that is on; code 4 is on and maps to itself.
        assertEquals(3, manager.getPlayerKernelCode(1));
        assertEquals(4, manager.getPlayerKernelCode(4));
        assertEquals(3, manager.getSupportPlayerKernelCode());
        manager.init("");
        assertEquals(3, manager.getPlayerKernelCode(1));
        // PlayerSupportManager is a shared singleton, so its list is set back to "3#4#5#" for
        // later tests in the same process.
        manager.init("3#4#5#");
    }
}
