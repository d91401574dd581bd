/*
 * Starts the app with a movieId link and expects the settled top activity to be the movie detail
 * screen, carrying 101 as an int extra. It then opens a navigate link for a search result and
 * expects the search screen on top.
 */
package app.player2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galvivo.AppRun;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.search.ActivitySearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A link in the start intent, and an in-app deep link, open the screen they name. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkRouterTest {

  @Test
  public void startLinkOpensTheMovieAndDeepLinkOpensTheSearch() throws Exception {
    AppRun run = AppRun.start();
    Intent start = AppRun.launcherIntent().setData(Uri.parse("app://open?movieId=101"));
    run.launch(start);
    // the splash hands the link to the main tabs, which open the linked movie above them
    Activity top = run.settle(20_000);
    assertEquals(PlayDetailActvity.class, top.getClass());
    // The default of -1 makes a missing extra fail the check instead of passing as 0.
    assertEquals(101, top.getIntent().getIntExtra("movieId", -1));

    // Only the class of the resulting screen is checked. The q value in the link is not examined.
    DeepLinkRouter.openDeepLink(top, "app://open/navigate/video-search-result?q=Harbour");
    Activity search = run.settle(10_000);
    assertEquals(ActivitySearch.class, search.getClass());
  }
}
