/*
 * Runs the episode download flow across the app. The selector dialog opens for drama 201 on its
 * first source, all episodes are selected and one is then deselected. Submitting hands the rest to
 * Aria and opens the offline list. The test then polls Aria's task lists and the offline fragment
 * until the downloads settle, and finally plays a finished episode to check that it reads a file
 * under the download directory. drama201 builds the drama to match the server's data, and size,
 * stopped and player are null-tolerant helpers for the checks.
 */
package com.galvivo.views;

import static com.galvivo.module.player.PlayDetailTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.card.DownloadAriaMovieCardImpl;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.module.download.aria.FragmentDownloadPager;
import com.galvivo.module.player.PlayDetailActvity;
import com.galvivo.module.player.player.MaxVideoPlayerView;
import com.galvivo.module.download.aria.CacheVideoGroupListActivity;
import com.galvivo.ActivityTest;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.player2.StoragePaths;

/**
 * Download episodes of a drama. The episode selector the detail card's download button
 * opens lists one source's episodes; those picked are resolved to playable addresses and handed
 * to Aria, which downloads them into the offline list, where each plays from its file.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DialogDownloadEpisodeSelectorTest {

  @Test
  public void pickedEpisodesBecomeTasks() throws Exception {
    AppRun run = AppRun.start();
    Activity host = run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class));
    DramaBean drama = drama201();

    // what the detail card's download button calls
    DialogDownloadEpisodeSelector.open(host, drama, drama.getVideos().get(0));
    run.settle(2_000);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(String.valueOf(dialog), dialog instanceof DialogDownloadEpisodeSelector);
    RecyclerView list = dialog.findViewById(R.id.recycler_view);
    assertEquals(3, list.getAdapter().getItemCount());
    dialog.findViewById(R.id.select_all_text).performClick();
    run.settle(1_000);
    // a tap on the third episode leaves it out
    touch(list.getChildAt(2).findViewById(R.id.layout_content));
    dialog.findViewById(R.id.submit_button).performClick();
    Activity top = run.settle(3_000);

    // line 1's first two episodes, resolved by the server, were handed to Aria one by one, and the
    // offline list opened; the episodes download from the server and show there. Aria's queue can
    // take in one of two downloads started at once twice and then stops the oldest: that one stays
    // a task, stopped, and the other still lands
    TextView progress = dialog.findViewById(R.id.tv_progress_msg);
    // The exact text is pinned, including the double space, and it shows 1/2 for the two picked
    // episodes.
    assertEquals("加入下载列表  1/2", progress.getText().toString());
    assertEquals(CacheVideoGroupListActivity.class, top.getClass());
    FragmentDownloadPager offline = (FragmentDownloadPager) ((FragmentActivity) top).getSupportFragmentManager()
        .findFragmentById(R.id.layout_content);
    AriaDownloadHandler aria = AriaDownloadHandler.getInstance();
    // Polls for up to 20 seconds, one second of app run at a time. It stops once completed plus
    // stopped tasks reach 2 and the offline list holds exactly the completed ones.
    for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
        && (size(aria.getCompletedTasks()) + stopped(aria.getNotCompleteTasks()) < 2
            || offline.getItems() == null || offline.getItems().size() != size(aria.getCompletedTasks())); ) {
      run.settle(1_000);
    }
    // Stopped tasks are among the not-complete ones, so the total is two whether or not Aria
    // stopped one.
    assertEquals(2, size(aria.getCompletedTasks()) + size(aria.getNotCompleteTasks()));
    // At least one download must finish so there is a row to play.
    assertTrue(size(aria.getCompletedTasks()) > 0);
    assertEquals(size(aria.getCompletedTasks()), offline.getItems().size());

    // a downloaded episode plays from its file
    RecyclerView rows = top.findViewById(R.id.recycler_view);
    // The first row must be a downloaded card, because it is the row clicked next.
    assertTrue(rows.getChildAt(0) instanceof DownloadAriaMovieCardImpl);
    rows.getChildAt(0).performClick();
    Activity detail = run.settle(10_000);
    assertEquals(PlayDetailActvity.class, detail.getClass());
    String played = player(detail.getWindow().getDecorView()).getCurrentPlayUrl();
    // The played path must be an existing file under StoragePaths.getDownloadDir, which shows
    // playback did not use the server address.
    assertTrue(played, new File(played).isFile() && played.startsWith(StoragePaths.getDownloadDir()));
  }

  /**
   * A null list counts as empty.
   */
  private static int size(List<DownloadEntity> tasks) {
    return tasks == null ? 0 : tasks.size();
  }

  /**
   * Counts the tasks in STATE_STOP; a null list counts as none.
   */
  private static int stopped(List<DownloadEntity> tasks) {
    int n = 0;
    for (DownloadEntity task : tasks == null ? new ArrayList<DownloadEntity>() : tasks) {
      n += task.getState() == IEntity.STATE_STOP ? 1 : 0;
    }
    return n;
  }

  /**
   * Depth-first search of the view tree that returns the first MaxVideoPlayerView found, or null.
   */
  private static MaxVideoPlayerView player(View v) {
    if (v instanceof MaxVideoPlayerView) {
      return (MaxVideoPlayerView) v;
    }
    // The loop condition fails at once for a view that is not a ViewGroup, so a leaf that is not a
    // player returns null.
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      MaxVideoPlayerView found = player(((ViewGroup) v).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Drama 201 of the server's data file: three episodes on line 1, one on line 2. */
  public static DramaBean drama201() throws Exception {
    String base = AppRun.server().baseUrl();
    List<DramaVideosBean> videos = new ArrayList<>();
    // Each row holds episode, source, source name and a path on the server: three rows on s1 and
    // one on s2.
    String[][] rows = {{"1", "s1", "Line 1", "/media/201-1.mp4"}, {"2", "s1", "Line 1", "/media/201-2.mp4"},
        {"3", "s1", "Line 1", "/media/201-3.mp4"}, {"1", "s2", "Line 2", "/media/201-1b.mp4"}};
    for (String[] r : rows) {
      DramaVideosBean v = new DramaVideosBean();
      v.setDramaId(201);
      v.setEpisode(Integer.parseInt(r[0]));
      v.setTitle("Episode " + r[0]);
      v.setSource(r[1]);
      v.setSourceCn(r[2]);
      // Paths are made absolute against the running test server so the app fetches the media from
      // it.
      v.setPath(base + r[3]);
      videos.add(v);
    }
    DramaBean drama = new DramaBean();
    drama.setId(201);
    drama.setName("Tea House Stories");
    drama.setVideos(videos);
    drama.parseVideoSource();
    return drama;
  }

}
