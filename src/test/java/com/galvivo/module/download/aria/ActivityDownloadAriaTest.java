package com.galvivo.module.download.aria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.arialyy.aria.core.download.DownloadEntity;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.DramaUtils;
import com.galvivo.views.DialogDownloadEpisodeSelectorTest;

import app.player2.DownloadNavigator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import download.dialogs.AddDownloadDialog;

/**
 * Manage downloads, add a link. The download screen's add button opens the add-link
 * dialog; a link submitted there comes back to the (single-task) download screen, which hands it
 * to Aria as a task; the open screen shows the task to its end, and a task deleted there leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityDownloadAriaTest {

  @Test
  public void aLinkAddedThereBecomesATask() throws Exception {
    AppRun run = AppRun.start();
    String url = AppRun.server().baseUrl() + "/media/301-1.mp4";
    ActivityDownloadAria.Companion.start(RuntimeEnvironment.getApplication(), null);
    run.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Activity screen = run.settle(5_000);
    assertTrue(screen instanceof ActivityDownloadAria);

    screen.findViewById(R.id.iv_add).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof AddDownloadDialog);
    AddDownloadDialog add = (AddDownloadDialog) dialog;
    add.views.editText.setText(url);
    add.views.submitButton.performClick();

    // off Wi-Fi (the host's network is mobile) the user confirms first; the link then comes back
    // to the download screen, which is single-task: it gets the intent in onNewIntent
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ActivityDownloadAria.class.getName(), back.getComponent().getClassName());
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, back);
    run.settle(2_000);
    assertNotNull(AriaDownloadHandler.getInstance().getEntityByUrl(url));

    // the open screen follows the task to its end: it shows in the finished tab
    FragmentDownloadHost host = (FragmentDownloadHost) ((FragmentActivity) screen).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_download_host);
    FragmentDownloadPager done = (FragmentDownloadPager) host.getPagers().get(1);
    for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && rows(done).isEmpty(); ) {
      run.settle(1_000);
    }
    assertEquals(1, rows(done).size());
    assertEquals(url, rows(done).get(0).getUrl());
    assertTrue(rows(done).get(0).isComplete());

    // deleted in edit mode, it leaves the open screen
    host.selectPager(done.getPagerTag());
    screen.findViewById(R.id.iv_edit).performClick();
    ((RecyclerView) done.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
    screen.findViewById(R.id.tv_btn_delete).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
    for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
        && AriaDownloadHandler.getInstance().getEntityByUrl(url) != null; ) {
      run.settle(1_000);
    }
    assertNull(AriaDownloadHandler.getInstance().getEntityByUrl(url));
    run.settle(2_000);
    assertTrue(rows(done).isEmpty());
  }

  @Test
  public void aDramasTabListsOnlyThatDramasEpisodes() throws Exception {
    AppRun run = AppRun.start();
    // drama 201's first episode, handed to Aria as the episode selector hands it, downloads
    DramaBean drama = DialogDownloadEpisodeSelectorTest.drama201();
    DramaVideosBean episode = drama.getVideos().get(0);
    AriaDownloadHandler.getInstance().startDownloadWithHeaders(episode.getPath(), drama.getName(),
        DramaUtils.getShareText(drama, episode), null);
    for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
        && !AriaDownloadHandler.getInstance().getEntityByUrl(episode.getPath()).isComplete(); ) {
      run.settle(1_000);
    }

    // the download screen opened for a drama lists that drama's finished episodes in its tab, and
    // none for drama 20, whose id's digits sit inside 201
    assertEquals(1, dramaTab(run, drama).size());
    DramaBean other = new DramaBean();
    other.setId(20);
    other.setName("Twenty");
    assertEquals(0, dramaTab(run, other).size());
  }

  private static List<DownloadEntity> dramaTab(AppRun run, DramaBean drama) throws Exception {
    ActivityDownloadAria.Companion.start(RuntimeEnvironment.getApplication(), drama);
    run.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Activity screen = run.settle(5_000);
    FragmentDownloadHost host = (FragmentDownloadHost) ((FragmentActivity) screen).getSupportFragmentManager()
        .findFragmentById(R.id.fragment_download_host);
    FragmentDownloadPager tab = (FragmentDownloadPager) host.getPagers().get(2);
    host.selectPager(tab.getPagerTag());
    for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end && tab.getItems() == null; ) {
      run.settle(500);
    }
    return rows(tab);
  }

  private static List<DownloadEntity> rows(FragmentDownloadPager pager) {
    List<DownloadEntity> out = new ArrayList<>();
    for (CardItemData item : pager.getItems() == null ? new ArrayList<CardItemData>() : pager.getItems()) {
      if (item.data instanceof DownloadEntity) {
        out.add((DownloadEntity) item.data);
      }
    }
    return out;
  }

  @Test
  public void aLinkOpenedForDownloadStartsTheScreenWithItsTask() throws Exception {
    AppRun run = AppRun.start();
    String url = AppRun.server().baseUrl() + "/media/301-2.mp4";
    // a link taken for download while the download screen is not open (as from the add-link
    // dialog elsewhere) opens that screen with the link, which it hands to Aria as a task
    DownloadNavigator.openVideo(RuntimeEnvironment.getApplication(), true, url, "301-2.mp4");
    run.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertTrue(run.settle(5_000) instanceof ActivityDownloadAria);
    assertNotNull(AriaDownloadHandler.getInstance().getEntityByUrl(url));
  }
}
