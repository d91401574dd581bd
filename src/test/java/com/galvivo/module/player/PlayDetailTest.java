package com.galvivo.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.galvivo.card.MovieItemCardImpl;
import com.galvivo.module.player.player.MaxVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.player.settings.PlayerSettingManager;

/**
 * Job 19: open a movie's detail from a home card and play its episode. The card click starts the
 * detail screen, which loads the drama from the server, shows it and hands its first episode's
 * address to the player.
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
    }

    /**
     * Job 20: on the detail screen the user picks the drama's second line in the source list, then
     * another player core in the player's core menu; the core changes and the chosen line plays on.
     */
    @Test
    public void theDetailScreenSwitchesTheSourceAndThePlayerCore() throws Exception {
        AppRun run = AppRun.start();
        Activity detail = openDetail(run, "Harbour Lights");
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());

        ((View) findText(detail.getWindow().getDecorView(), "Line 2").getParent()).performClick();
        run.settle(5_000);
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1b.mp4"));

        int before = player.getCorePlayer().getPlayKernelCode();
        int chosen = before == 4 ? 3 : 4;
        player.findViewById(R.id.btn_change_play_core).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        String name = detail.getString(chosen == 4 ? R.string.player_controller_menu_player_4
                : R.string.player_controller_menu_player_3);
        ((View) findText(menu.getWindow().getDecorView(), name).getParent()).performClick();
        run.settle(5_000);

        assertEquals(chosen, player.getCorePlayer().getPlayKernelCode());
        assertEquals(chosen, PlayerSettingManager.getInstance().getPlayCore());
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1b.mp4"));
    }

    /** From the launcher to the detail screen of the home card named {@code name}. */
    private static Activity openDetail(AppRun run, String name) throws Exception {
        run.launch(AppRun.launcherIntent());
        Activity home = run.settle(20_000);
        assertEquals(MainTabActivity.class, home.getClass());

        find(home.getWindow().getDecorView(), name).performClick();
        Activity detail = run.settle(20_000);
        assertEquals(PlayDetailActvity.class, detail.getClass());
        return detail;
    }

    /** The shown text view that reads {@code text}. */
    private static TextView findText(View v, String text) {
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
    private static View find(View v, String name) {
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
        if (v instanceof MaxVideoPlayerView) {
            return (MaxVideoPlayerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MaxVideoPlayerView found = findPlayer(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
