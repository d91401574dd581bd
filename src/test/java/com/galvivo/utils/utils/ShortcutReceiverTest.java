/*
 * Checks that a broadcast of the shortcut action, limited to the app's package, reaches the single
 * static ShortcutUtils listener through the manifest receiver once the main looper idles. Setting
 * the listener replaces the earlier one, and a null listener makes the broadcast change nothing.
 */
package com.galvivo.utils.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutReceiverTest {

  @After
  public void tearDown() {
    // The listener is static, so it is cleared to keep it out of other tests.
    ShortcutUtils.listener = null;
  }

  @Test
  public void theShortcutBroadcastReachesTheLastListenerThroughTheManifestReceiver() {
    int[] first = {0};
    int[] second = {0};
    ShortcutUtils.listener = () -> first[0]++;
    // This assignment replaces the first, so only the second counter may move.
    ShortcutUtils.listener = () -> second[0]++;
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent("com.ddantxjia.android.action.SHORTCUT").setPackage(app.getPackageName());
    app.sendBroadcast(intent);
    // Idling the main looper delivers the broadcast before the asserts run.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, first[0]);
    assertEquals(1, second[0]);

    ShortcutUtils.listener = null;
    // With no listener the broadcast must not fail, and the count stays at 1.
    app.sendBroadcast(intent);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, second[0]);
  }
}
