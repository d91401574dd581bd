package com.galvivo.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
        run.launch(AppRun.launcherIntent());
        Activity home = run.settle(20_000);
        assertEquals(MainTabActivity.class, home.getClass());

        View card = find(home.getWindow().getDecorView(), "Harbour Lights");
        card.performClick();
        Activity detail = run.settle(20_000);
        assertEquals(PlayDetailActvity.class, detail.getClass());

        assertTrue(find(detail.getWindow().getDecorView(), "Harbour Lights") != null);
        MaxVideoPlayerView player = findPlayer(detail.getWindow().getDecorView());
        assertTrue(player.getCurrentPlayUrl(), player.getCurrentPlayUrl().endsWith("/media/101-1.mp4"));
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
