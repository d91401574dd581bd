/*
 * Checks how UrlManager finds the server address. It reads the addresses in UrlConfig.ossUrls,
 * fetches from them and reports either onServerUrlReady or onFallback to its listener. Each test
 * starts a fresh ApiServer and resets the singleton by reflection. ossUrls is cleared afterwards,
 * because both of them live as long as the JVM.
 */
package app.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.http.UrlConfig;
import app.http.UrlDefaults;
import app.player2.AppContext;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlManagerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // as the app's start does (MaxApplication.attachBaseContext)
        AppContext.init(RuntimeEnvironment.getApplication());
        server = ApiServer.start();
        // Clears the private static instance field so that getInstance() builds a new manager for
        // each test, instead of reusing one that already holds a server URL.
        Field instance = UrlManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        UrlConfig.ossUrls = null;
    }

    /**
     * Registers a listener, calls init() and blocks up to ten seconds for either callback. The
     * latch is counted down from whichever thread calls back. The AtomicReference carries the
     * outcome safely across to the test thread.
     */
    private String bootstrap() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> outcome = new AtomicReference<>();
        UrlManager manager = UrlManager.getInstance();
        manager.setListener(new UrlManager.UrlListener() {
            @Override
            public void onServerUrlReady() {
                outcome.set("ready");
                done.countDown();
            }

            @Override
            public void onFallback() {
                outcome.set("fallback");
                done.countDown();
            }
        });
        manager.init();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return outcome.get();
    }

    @Test
    public void bootstrapFindsTheServerDomain() throws Exception {
        // ossUrls is given here as a JSON array holding one address.
        UrlConfig.ossUrls = "[\"" + server.bootstrapUrl() + "\"]";
        assertEquals("ready", bootstrap());
        assertEquals(server.baseUrl(), UrlManager.getInstance().getServerUrl());
        assertEquals(server.baseUrl(), UrlDefaults.apiUrl);
    }

    @Test
    public void bootstrapFallsBackWhenEveryAddressFails() throws Exception {
        // The first address belongs to a live server with bootstrap turned off. The second is the
        // bootstrap URL of a server that was started only to obtain it and then stopped, so
        // nothing answers there.
        server.setBootstrapEnabled(false);
        String down = server.bootstrapUrl();
        ApiServer other = ApiServer.start();
        String gone = other.bootstrapUrl();
        other.stop();
        UrlConfig.ossUrls = down + "," + gone;
        assertEquals("fallback", bootstrap());
        assertTrue(!UrlManager.getInstance().hasServerUrl());
    }
}
