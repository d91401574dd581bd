/*
 * Drives UserProvider against a local ApiServer. Each test points the static API base URL at that
 * server. await turns a callback request into a blocking call by pumping the main looper until the
 * callback runs. The test walks through register, a rejected login, a good login, a signed-in
 * request and logout, and checks that the token header in HeaderStore follows the sign-in state.
 */
package com.galvivo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.http.BaseSubscriber;
import app.http.UrlDefaults;
import app.player2.AppContext;
import http.interceptors.HeaderStore;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProviderTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = ApiServer.start();
        // the API domain, as UrlManager sets it from the bootstrap document
        UrlDefaults.apiUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        // The URL is static, so resetting it keeps later tests from sending requests to this
        // stopped server.
        UrlDefaults.apiUrl = null;
        server.stop();
    }

    /** Waits on the main looper until the request's callback has run; returns its error, if any. */
    private Throwable await(java.util.function.Consumer<BaseSubscriber> call) throws InterruptedException {
        // Holds "ok" on success or the Throwable on error; null means no callback has run yet.
        AtomicReference<Object> done = new AtomicReference<>();
        call.accept(new BaseSubscriber<Object>() {
            @Override
            public void onResult(Object data) {
                done.set("ok");
            }

            @Override
            public boolean onCustomError(Throwable e) {
                done.set(e);
                return true;
            }
        });
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper each
        // time so a callback posted there can run.
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", done.get());
        // Success returns null, so the tests assert null for a request that must work and not-null
        // for one that must fail.
        return done.get() instanceof Throwable ? (Throwable) done.get() : null;
    }

    @Test
    public void registerLogInStaysLoggedInAndLogOut() throws Exception {
        UserProvider users = UserProvider.getInstance();
        // the sign-in is kept on disk, as across app starts: begin signed out
        users.logout();
        assertFalse(users.isLogin());
        assertNull(await(cb -> users.register("kuser", "secret1", cb)));

        // A wrong password must produce an error and must leave the user signed out.
        assertNotNull(await(cb -> users.requestLoginByName("kuser", "wrong12", cb)));
        assertFalse(users.isLogin());

        assertNull(await(cb -> users.requestLoginByName("kuser", "secret1", cb)));
        assertTrue(users.isLogin());
        assertEquals("kuser", users.getUser().getUsername());
        assertEquals("kuser", users.getUsername());
        String token = users.getUserToken();
        // Signing in stores the user's token as the request header named token.
        assertEquals(token, HeaderStore.getHeader("token"));

        // the token header opens the signed-in paths
        assertNull(await(users::updateUserInfo));
        // The signed-in request succeeds and leaves the stored token unchanged.
        assertEquals(token, UserProvider.getInstance().getUserToken());

        users.logout();
        assertFalse(users.isLogin());
        assertNull(HeaderStore.getHeader("token"));
        // With the header cleared, the same signed-in request now fails.
        assertNotNull(await(users::updateUserInfo));
    }
}
