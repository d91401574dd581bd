/*
 * Checks the analytics path in two ways. The first test drives the app from its launcher to a tap
 * on a bottom-bar tab, then reads the events written to the log under one tag. The sender tests
 * point uploads at a local server through the process-wide "mobstat.endpoint" system property and
 * add one payload through LogSender. They then poll two places: the files directory, for cached
 * logs whose names start with LogConfig.LOG_FILE_PREFIX, and the receiver's list of uploads. Each
 * clears the property in a finally block so it cannot leak into later tests. The last test checks
 * that AppTraceStore deletes a row by its id.
 */
package com.baidu.mobstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.MainTabActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import statserver.MobstatReceiver;

/**
 * Analytics: the events the app reports from its start reach the analytics stand-in; the
 * stat sender caches each log, uploads the cache to the stand-in receiver, and keeps what fails.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogSenderTest {

    @Test
    public void aTabClickFromTheStartIsReportedToTheAnalyticsService() throws Exception {
        AppRun run = AppRun.start();
        run.launch(AppRun.launcherIntent());
        // Polls with up to 60 settle calls until the main tab screen is on top. Nothing fails here
        // if it never appears; the findViewById below would then fail on the wrong activity.
        for (int i = 0; i < 60 && !(run.top() instanceof MainTabActivity); i++) {
            run.settle(300);
        }
        ViewGroup bar = run.top().findViewById(R.id.layout_bottom_bar);
        // findViewWithTag searches the bar's whole subtree; if no view carries the tag "f1", mine
        // is null and the click throws.
        View mine = bar.findViewWithTag("f1");
        mine.performClick();
        run.settle(300);

        // what the analytics stand-in received (it writes each event to the log)
        List<String> events = new ArrayList<>();
        // ShadowLog keeps every log call made during the test; only the entries under this tag
        // count as events received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            events.add(item.msg);
        }
        // The pattern needs the event name tab_event and a tab_name value that starts with a
        // non-space character, so an empty tab name fails. The whole event list is the failure
        // message.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.matches("event tab_event \\{tab_name=\\S.*}")));
    }

    /**
     * Checks every 50 ms, at most 100 times (about 5 s), until the receiver holds at least count
     * uploads. It returns the list whatever its size, so callers must assert the count.
     */
    private static List<String> awaitUploads(MobstatReceiver receiver, int count) throws InterruptedException {
        for (int i = 0; i < 100 && receiver.uploads().size() < count; i++) {
            Thread.sleep(50);
        }
        return receiver.uploads();
    }

    /**
     * The fixed 200 ms pause before each listing gives the sender's asynchronous file writes and
     * deletes time to land, so every call costs at least that long.
     */
    private static String[] cachedLogs(Context context) throws InterruptedException {
        Thread.sleep(200);
        return context.getFilesDir().list((dir, name) -> name.startsWith(LogConfig.LOG_FILE_PREFIX));
    }

    @Test
    public void aFailedUploadStaysCachedWithItsRetryCountedAndGoesWithTheNextSend() throws Exception {
        AppRun.start();
        Context context = RuntimeEnvironment.getApplication();
        // Both payloads put a name inside the "he" object of the first payload element; the retry
        // count is read back from the same object below.
        String first = "{\"payload\":[{\"he\":{\"n\":\"first\"}}]}";
        String second = "{\"payload\":[{\"he\":{\"n\":\"second\"}}]}";
        int port;
        try (MobstatReceiver down = new MobstatReceiver()) {
            port = Integer.parseInt(down.endpoint().replaceAll(".*:", ""));
        }
        // nothing listens on the receiver's old port
        System.setProperty("mobstat.endpoint", "http://127.0.0.1:" + port);
        LogSender.getInstance().addData(context, first);
        // Waits until exactly one cached file holds a retry count.
        String[] cached = awaitRetried(context);
        assertEquals(1, cached.length);
        JSONObject kept = new JSONObject(FileStorage.readFile(context, cached[0]));
        // A retry of 1 means one failed send was recorded in the cached log itself.
        assertEquals(1, kept.getJSONArray("payload").getJSONObject(0).getJSONObject("he").getInt("retry"));

        try (MobstatReceiver receiver = new MobstatReceiver()) {
            System.setProperty("mobstat.endpoint", receiver.endpoint());
            LogSender.getInstance().addData(context, second);
            // The second add sends both the cached log and the new one; the order asserted is
            // cached first, then new.
            List<String> uploads = awaitUploads(receiver, 2);
            assertEquals(2, uploads.size());
            assertTrue(uploads.get(0).contains("\"first\""));
            assertTrue(uploads.get(1).contains("\"second\""));
            // cachedLogs pauses before listing, so deletes made after the uploads have time to
            // show; an empty listing means both files were removed.
            assertEquals(0, cachedLogs(context).length);
        } finally {
            System.clearProperty("mobstat.endpoint");
        }
    }

    /** The cached logs once one holds a retry count (its send failed), after at most 5 s. */
    private static String[] awaitRetried(Context context) throws InterruptedException {
        // Lists up to 26 times, each after a 200 ms pause. The condition needs exactly one file
        // whose text contains "retry" anywhere, as a plain substring. The last listing is returned
        // even if the condition never held.
        String[] cached = cachedLogs(context);
        for (int i = 0; i < 25 && !(cached.length == 1 && FileStorage.readFile(context, cached[0]).contains("retry")); i++) {
            cached = cachedLogs(context);
        }
        return cached;
    }

    @Test
    public void anUploadTheReceiverRefusesStaysCached() throws Exception {
        AppRun.start();
        Context context = RuntimeEnvironment.getApplication();
        // Port 0 binds a free ephemeral port on loopback; a backlog of 0 leaves the queue length
        // to the system default.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            // Every request gets status 503 with a length of -1, which means no response body; the
            // test expects a refused upload to stay cached.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        refusing.start();
        try {
            System.setProperty("mobstat.endpoint", "http://127.0.0.1:" + refusing.getAddress().getPort());
            LogSender.getInstance().addData(context, "{\"payload\":[{\"he\":{\"n\":\"refused\"}}]}");
            String[] cached = awaitRetried(context);
            assertEquals(1, cached.length);
            assertTrue(FileStorage.readFile(context, cached[0]).contains("\"refused\""));
        } finally {
            // stop(0) closes the server at once instead of waiting for open exchanges.
            refusing.stop(0);
            System.clearProperty("mobstat.endpoint");
        }
    }

    @Test
    public void dataAddedWithNoNetworkStaysCached() throws Exception {
        AppRun.start();
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, the connectivity service reports no network. The receiver
        // is live, so zero uploads together with a cached file carrying a retry count show what
        // the sender does offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (MobstatReceiver receiver = new MobstatReceiver()) {
            System.setProperty("mobstat.endpoint", receiver.endpoint());
            LogSender.getInstance().addData(context, "{\"payload\":[{\"he\":{\"n\":\"offline\"}}]}");
            String[] cached = awaitRetried(context);
            assertEquals(1, cached.length);
            assertTrue(FileStorage.readFile(context, cached[0]).contains("\"offline\""));
            // Read only after awaitRetried has returned, so any upload attempt has already had its
            // time.
            assertEquals(0, receiver.uploads().size());
        } finally {
            System.clearProperty("mobstat.endpoint");
        }
    }

    @Test
    public void aStoredRecordIsDeletedByItsIdAlone() throws Exception {
        AppRun.start();
        AppTraceStore store = new AppTraceStore(RuntimeEnvironment.getApplication());
        long first = store.save("1", "first");
        long second = store.save("2", "second");
        // Deletion takes only the id that save returned. Afterwards the single remaining row must
        // be the one with the second id.
        assertTrue(store.delete(first));
        assertEquals(1, store.count());
        assertEquals(second, store.query(10, 0).get(0).getId());
        // The store is closed at the end of the test.
        store.close();
    }
}
