/*
 * Runs the whole app through AppRun and puts a magnet link on the clipboard. It turns the
 * clipboard switch on only for the launch of a test activity, then checks that the add-download
 * dialog holds the link and that the clipboard text is left empty.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.galvivo.ActivityTest;
import com.galvivo.AppRun;
import com.galvivo.request.utils.CacheKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import download.dialogs.AddDownloadDialog;

/**
 * Detect copied links. The listener the application registers checks the clipboard when
 * an activity comes to the front; a download link found there opens the add-link dialog with it
 * and the clipboard is emptied. The check runs only while the app's clipboard switch
 * (CacheKeys.defaultFalse, off as shipped) is on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityClipboardListenerTest {

  @Test
  public void aCopiedLinkOpensTheAddDialogOnResume() throws Exception {
    AppRun run = AppRun.start();
    // the callbacks are registered from the application's background start
    Thread.sleep(1_000);
    ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip is set before the activity launches, so the check made when the activity comes to
    // the front finds it.
    cm.setPrimaryClip(ClipData.newPlainText("link", "magnet:?xt=urn:btih:j32"));
    CacheKeys.defaultFalse = true;
    // The switch is a static field that lives for the whole JVM. It is reset in finally even when
    // the launch or the settle throws.
    try {
      run.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityTest.class));
      run.settle(1_000);
    } finally {
      CacheKeys.defaultFalse = false;
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof AddDownloadDialog);
    assertEquals("magnet:?xt=urn:btih:j32", ((AddDownloadDialog) dialog).views.editText.getText().toString());
    // The clipboard is emptied by replacing its text with an empty string rather than by removing
    // the clip, so item 0 still exists.
    assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
