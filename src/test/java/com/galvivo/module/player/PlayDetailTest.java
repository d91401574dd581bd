package com.galvivo.module.player;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.card.EpisodeSelectorCardImpl;
import com.galvivo.card.MovieItemCardImpl;
import com.galvivo.module.player.menus.DanmuSettingDialog;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.player.ScreenType;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.user.SignIn;
import com.galvivo.views.StatefulLayout;
import com.galvivo.views.widgets.AbsStatefulLayout;

import java.net.URL;
import java.time.Duration;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.dao.VideoRecordManager;
import app.db.VideoRecord;
import app.player.DanmuSettings;
import app.player.control.FullScreenHelper;
import app.player.settings.PlayerSettingManager;
import danmu.view.DanmuContainer;
import hardware.MmkvStore;

/**
 * Open a movie's detail from a home card and play its episode. The card click starts the
 * detail screen, which loads the drama from the server, shows it and hands its first episode's
 * address to the player. From there the source and core, the danmaku settings, and the
 * player's resume and screen-type rules.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayDetailTest {

    @Test
    public void aHomeCardOpensTheDetailAndPlaysTheEpisode() throws Exception {
        AppRun run = AppRun.start();
        Activity detail = openDetail(run, "Harbour Lights");

        assertTrue(find(detail.getWindow().getDecorView(), "Harbour Lights") != null);
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1.mp4"));
        // the episode cards show the episodes' names
        View episode = findOf(detail.getWindow().getDecorView(), EpisodeSelectorCardImpl.class);
        assertEquals("Full", ((TextView) episode.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * On the detail screen the user picks the drama's second line in the source list, then
     * another player core in the player's core menu; the core changes and the chosen line plays on.
     */
    @Test
    public void theDetailScreenSwitchesTheSourceAndThePlayerCore() throws Exception {
        AppRun run = AppRun.start();
        Activity detail = openDetail(run, "Harbour Lights");
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());

        tap(findText(detail.getWindow().getDecorView(), "Line 2"));
        run.settle(5_000);
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1b.mp4"));

        int before = player.getCorePlayer().getPlayKernelCode();
        int chosen = before == 4 ? 3 : 4;
        player.findViewById(R.id.btn_change_play_core).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        String name = detail.getString(chosen == 4 ? R.string.player_controller_menu_player_4
                : R.string.player_controller_menu_player_3);
        tap(findText(menu.getWindow().getDecorView(), name));
        run.settle(5_000);

        assertEquals(chosen, player.getCorePlayer().getPlayKernelCode());
        assertEquals(chosen, PlayerSettingManager.getInstance().getPlayCore());
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1b.mp4"));
    }

    /**
     * A signed-in user sends a danmaku from the detail's danmaku input: the
     * server keeps its text and the player shows it. The full-screen player's danmaku settings
     * button opens the settings; the speed and opacity set there apply at once and are what the
     * next start reads.
     */
    @Test
    public void theDetailSendsADanmakuAndTheFullScreenPlayerTunesTheDanmaku() throws Exception {
        AppRun run = AppRun.start();
        SignIn.newUser(run);
        // the host's media player plays the episode (a danmaku goes out only once it plays)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppRun.server().baseUrl() + "/media/101-1.mp4"),
                new ShadowMediaPlayer.MediaInfo(90_000, 0));
        FragmentActivity detail = (FragmentActivity) openDetail(run, "Harbour Lights");
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());
        // the episode plays a moment before the user types: the player's progress ticks stamp the
        // position that the danmaku goes out with
        for (long end = System.currentTimeMillis() + 10_000; ((PlayDetailActvity) detail).getCurrentVideoBean()
                .getCurTime() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        touch(detail.findViewById(R.id.danmu_comment_view).findViewById(R.id.tv_edit));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_content)).setText("好看的一集");
        input.findViewById(R.id.fl_btn_send).performClick();
        // the reply in real time, then the 1 s after which the player shows it (it stays 3.8 s)
        for (long end = System.currentTimeMillis() + 5_000; !"发送成功！".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        DanmuContainer danmaku = (DanmuContainer) findOf(player, DanmuContainer.class);
        danmaku.draw(new Canvas(Bitmap.createBitmap(danmaku.getWidth(), danmaku.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(1, danmaku.getShowingCount());
        DramaVideosBean video = ((PlayDetailActvity) detail).getCurrentVideoBean();
        String kept = new String(new URL(AppRun.server().baseUrl() + "/api/danmu/list?movieId=" + video.getDramaId()
                + "&movieKey=" + URLEncoder.encode(video.getTitle(), "UTF-8")).openStream().readAllBytes(), UTF_8);
        assertTrue(kept, kept.contains("\"danmuContent\":\"好看的一集\""));

        player.findViewById(R.id.btn_orientation).performClick();
        run.settle(3_000);

        player.findViewById(R.id.iv_danmu_setting).performClick();
        run.settle(3_000);
        DanmuSettingDialog dialog = (DanmuSettingDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("AutoCloseMenuListDialog");
        ((SeekBar) dialog.getView().findViewById(R.id.seekbar_speed)).setProgress(8);
        ((SeekBar) dialog.getView().findViewById(R.id.seekbar_alpha)).setProgress(3);
        // level 8: 4.4 - 3.2; level 3: 0.1 + 0.27
        assertEquals(1.2f, DanmuSettings.danmuSpeed, 0.0001f);
        assertEquals(0.37f, DanmuSettings.danmuAlpha, 0.0001f);

        // the next start: nothing read yet
        DanmuSettings.danmuFontSize = 0;
        DanmuSettings.setDanmuSpeed(5, false);
        DanmuSettings.setDanmuAlpha(7, false);
        new DanmuSettings().loadDefaults();
        assertEquals(8, DanmuSettings.danmuSpeedLevel);
        assertEquals(3, DanmuSettings.danmuAlphaLevel);
        assertEquals(1.2f, DanmuSettings.danmuSpeed, 0.0001f);
    }

    /**
     * The player's resume rule: a drama with a watch record opens at the recorded episode and
     * position, unless the skip-head length goes further, which then wins.
     */
    @Test
    public void aWatchRecordResumesItsEpisodeAndPositionUnlessSkipHeadGoesFurther() throws Exception {
        AppRun run = AppRun.start();
        VideoRecord record = new VideoRecord();
        record.setVideoDramaId(202);
        record.setVideoName("Coastal Clinic");
        record.setVideoUrl("/media/202-2.mp4");
        record.setVideoPart(2);
        record.setVideoTitle("Line 1");
        record.setVideoId("Line 1|/media/202-2.mp4");
        record.setCurrTime(120);
        record.setTotalTime(1500);
        record.setUpdateTime(new java.util.Date());
        VideoRecordManager.saveRecord(record);

        PlayDetailActvity detail = (PlayDetailActvity) openDetail(run, "Coastal Clinic");
        BasePlayerFragment fragment = detail.playerLayout.playerFragment;
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/202-2.mp4"));
        assertEquals(120, fragment.getCurrentVideo().getCurTime());

        PlayerSettingManager.getInstance().setSkipHead(300);
        ((PlayerDetailFragment) fragment).resumePlayback();
        assertEquals(300, fragment.getCurrentVideo().getCurTime());
    }

    /**
     * The screen-type rule: the small player's orientation button switches a landscape (or not yet
     * sized) video to full-screen landscape and keeps that type for the next start; back returns
     * to the small portrait player and keeps that instead.
     */
    @Test
    public void theOrientationButtonGoesFullScreenLandscapeAndBackReturnsToTheSmallPlayer() throws Exception {
        AppRun run = AppRun.start();
        Activity detail = openDetail(run, "Harbour Lights");
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());

        player.findViewById(R.id.btn_orientation).performClick();
        run.settle(3_000);
        assertEquals(ScreenType.FULL_SCREEN_LANDSCAPE, FullScreenHelper.getInstance().getScreenType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(ScreenType.FULL_SCREEN_LANDSCAPE.getType(), MmkvStore.getInstance().getInt("SCREEN_TYPE", -1));

        detail.onBackPressed();
        run.settle(3_000);
        assertTrue(!detail.isFinishing());
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT, FullScreenHelper.getInstance().getScreenType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(ScreenType.MIN_SCREEN_PORTRAIT.getType(), MmkvStore.getInstance().getInt("SCREEN_TYPE", -1));
    }

    /**
     * A detail that fails to load (a drama the server no longer has) shows the error state, and
     * its retry button loads the detail again.
     */
    @Test
    public void aDetailThatFailsToLoadShowsTheErrorWhoseRetryLoadsItAgain() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        Activity home = run.settle(20_000);
        PlayDetailActvity.start(home, 999);
        Activity detail = run.settle(20_000);
        StatefulLayout state = detail.findViewById(R.id.layout_content_state);
        assertEquals(AbsStatefulLayout.State.OFFLINE, state.getState());

        View retry = state.getOfflineLayout().findViewById(R.id.btn_retry);
        assertTrue(retry.isShown());
        tap(retry);
        assertEquals(AbsStatefulLayout.State.PROGRESS, state.getState());
    }

    @After
    public void signOut() {
        com.galvivo.user.UserProvider.getInstance().logout();
    }

    /** A tap on {@code v}: the click goes to it or the nearest view around it that takes clicks. */
    static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A finger's tap on the middle of {@code v}: its window gets the touch where {@code v} shows. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the launcher to the detail screen of the home card named {@code name}. */
    static Activity openDetail(AppRun run, String name) throws Exception {
        run.launch(AppRun.launcherIntent());
        Activity home = run.settle(20_000);
        assertEquals(MainTabActivity.class, home.getClass());

        find(home.getWindow().getDecorView(), name).performClick();
        Activity detail = run.settle(20_000);
        assertEquals(PlayDetailActvity.class, detail.getClass());
        return detail;
    }

    /** The shown text view that reads {@code text}. */
    public static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The movie card whose name reads {@code name}. */
    static View find(View v, String name) {
        if (v instanceof MovieItemCardImpl || v.getId() == R.id.tv_movie_name) {
            TextView title = v.findViewById(v.getId() == R.id.tv_movie_name ? R.id.tv_movie_name : R.id.tv_name);
            if (title != null && name.contentEquals(title.getText())) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MaxVideoPlayerView findPlayer(View v) {
        return (MaxVideoPlayerView) findOf(v, MaxVideoPlayerView.class);
    }

    /** The first view of the type in the tree. */
    private static View findOf(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
