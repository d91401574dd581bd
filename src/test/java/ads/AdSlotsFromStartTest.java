/*
 * Runs the whole app from its launcher intent under AppRun, with ad config served by AppRun's
 * server. It checks two flows end to end. The first is the mine tab's feed ad and the full-screen
 * player's pre-roll, with its countdown, self-hiding and tap to skip. The second is an episode
 * download gated on a reward video played to its end. Each step waits in settle, which drives the
 * app in 300 ms rounds until a condition holds or a time budget runs out. The server's ad key is
 * given to AdInfoEncryptor once the main tab is up.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.module.FragmentMine;
import com.galvivo.module.download.aria.CacheVideoGroupListActivity;
import com.galvivo.module.player.HorizontalPlayerActivity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.views.DialogDownloadEpisodeSelector;
import com.galvivo.views.DialogDownloadEpisodeSelectorTest;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ads.util2.AdInfoEncryptor;

/**
 * The ad slots from the app's start, with the ad config of the stand-in server: the mine
 * page's feed slot (an SDK ad) and the full-screen player's pre-roll (the app's own ad view).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdSlotsFromStartTest {

    @Test
    public void theMinePageShowsItsFeedAdAndThePlayerItsPreRollThatMayBeSkipped() throws Exception {
        // start brings up the app, and launch then starts the activity for the launcher intent.
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        // Waits up to 20 seconds for the main tab with a bar child tagged f1. The bar is looked up
        // inside the condition because the top activity can change between rounds.
        Activity main = settle(run, 20_000, () -> run.top() instanceof MainTabActivity
                && ((ViewGroup) run.top().findViewById(R.id.layout_bottom_bar)).findViewWithTag("f1") != null);
        // the served ad ids are encrypted; the app's key for them is hidden in its sources (it passes
        // ""), so the host hands over the one that decrypts them
        AdInfoEncryptor.setKey(AppRun.server().adKey());

        ViewGroup bar = main.findViewById(R.id.layout_bottom_bar);
        // Tapping f1 opens the mine page, whose fragment is then found under the same tag.
        bar.findViewWithTag("f1").performClick();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // Waits up to 5 seconds for both the fragment and at least one child in its feed
        // container.
        settle(run, 5_000, () -> fragments.findFragmentByTag("f1") != null
                && feed(fragments).getChildCount() > 0);
        ViewGroup feed = feed(fragments);
        // Exactly one ad view, shown on screen and carrying a close control tagged ad_close.
        assertEquals(1, feed.getChildCount());
        assertTrue(feed.getChildAt(0).isShown());
        assertNotNull(feed.findViewWithTag("ad_close"));

        String url = AppRun.server().baseUrl().replace("127.0.0.1", "localhost") + "/media/101-1.mp4";
        HorizontalPlayerActivity.start(main, url, "Harbour Lights");
        // start only requests the activity. Robolectric records the intent, which is then launched
        // by hand through AppRun.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity player = run.launch(started);
        View preRoll = player.findViewById(R.id.adv_play_view);
        assertTrue(preRoll.isShown());
        assertTrue(preRoll.findViewById(R.id.iv_adv).isShown());
        TextView countDown = preRoll.findViewById(R.id.tv_count_down);
        // The countdown first ends in 4S. Its prefix is not checked.
        assertTrue(countDown.getText().toString().endsWith(" 4S"));

        // Up to 10 seconds for the pre-roll to hide on its own.
        settle(run, 10_000, () -> preRoll.getVisibility() == View.GONE);
        assertEquals(View.GONE, preRoll.getVisibility());

        // the slot lets the viewer skip: a tap on the countdown ends the ad at once
        HorizontalPlayerActivity.start(main, url, "Harbour Lights");
        // A second player start, whose pre-roll is checked right away.
        View again = run.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .findViewById(R.id.adv_play_view);
        assertTrue(again.isShown());
        again.findViewById(R.id.tv_count_down).performClick();
        // No looper idle between the tap and the check, so the hide must happen within the click
        // itself.
        assertEquals(View.GONE, again.getVisibility());
    }

    @Test
    public void episodesDownloadOnlyAfterTheRewardVideoIsPlayedToItsEnd() throws Exception {
        // Set before start, so the served config the app reads already holds this pre-download
        // reward entry.
        AppRun.server().setAdSetting("reward", "preDownloadReward", "106001");
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        Activity main = settle(run, 20_000, () -> run.top() instanceof MainTabActivity);
        AdInfoEncryptor.setKey(AppRun.server().adKey());
        // A sample drama taken from the selector's own test.
        DramaBean drama = DialogDownloadEpisodeSelectorTest.drama201();

        // what the detail card's download button calls
        DialogDownloadEpisodeSelector.open(main, drama, drama.getVideos().get(0));
        // The selector dialog is expected within 1 second.
        settle(run, 1_000, () -> ShadowDialog.getLatestDialog() instanceof DialogDownloadEpisodeSelector);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_all_text).performClick();
        // Selecting all episodes and submitting brings up the reward ad instead of starting the
        // download.
        dialog.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up in the window's decor view rather than the content frame.
        View close = main.getWindow().getDecorView().findViewWithTag("ad_close");
        assertTrue(close.isShown());
        // closed before its end: no reward, no download
        close.performClick();
        // The toast text is the app's refusal message for a download without a reward.
        assertEquals("未获取奖励，不能下载哦", ShadowToast.getTextOfLatestToast());
        // settle returns the top activity once it differs from main, or after 1 second. Getting
        // main back shows no new screen opened.
        assertEquals(main, settle(run, 1_000, () -> run.top() != main));

        dialog.findViewById(R.id.submit_button).performClick();
        // Second try: after submit, 20 seconds of looper time pass so the reward video plays to
        // its end before it is closed.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        main.getWindow().getDecorView().findViewWithTag("ad_close").performClick();
        // With the reward earned, closing leads to the download list activity within 5 seconds.
        Activity top = settle(run, 5_000, () -> run.top() instanceof CacheVideoGroupListActivity);
        assertEquals(CacheVideoGroupListActivity.class, top.getClass());
    }

    private static ViewGroup feed(FragmentManager fragments) {
        // Throws if f1 is absent or not a FragmentMine, so callers wait for the fragment before
        // calling this.
        FragmentMine mine = (FragmentMine) fragments.findFragmentByTag("f1");
        return mine.getRootView().findViewById(R.id.ad_feed_content);
    }

    /** Runs the app in short rounds until the condition holds or the time is up. */
    private static Activity settle(AppRun run, long maxMillis, BooleanSupplier done) throws Exception {
        // The budget is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + maxMillis;
        // At least one 300 ms round always runs, even when the condition already holds.
        run.settle(300);
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run.settle(300);
        }
        // Returned whether or not the condition held, so callers assert on the result. With 5_000
        // ms the loop runs about as many rounds as fit in five real seconds.
        return run.top();
    }
}
