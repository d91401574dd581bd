package com.galvivo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ddantxjia.android.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.http.UrlDefaults;
import app.module.ModuleRegistry;
import app.player2.AppContext;
import server.ApiServer;

/** J41: the register screen registers the account and hands name and password back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRegisterActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        Field modules = ModuleRegistry.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((Map<?, ?>) modules.get(null)).clear();
        server = ApiServer.start();
        UrlDefaults.apiUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        UrlDefaults.apiUrl = null;
        server.stop();
    }

    private ShadowActivity submit(UserRegisterActivity activity, String name, String pass, String again) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_account)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(pass);
        ((EditText) activity.findViewById(R.id.edit_reepass)).setText(again);
        activity.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity);
    }

    @Test
    public void registersAndReturnsTheCredentials() throws Exception {
        UserRegisterActivity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // passwords that differ never reach the server
        submit(activity, "newuser", "secret1", "secret2");
        assertTrue(!activity.isFinishing());

        ShadowActivity shadow = submit(activity, "newuser", "secret1", "secret1");
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals("newuser", data.getStringExtra("name"));
        assertEquals("secret1", data.getStringExtra("pass"));
        // the account now exists: a second registration of the name is refused
        UserRegisterActivity again = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        submit(again, "newuser", "secret1", "secret1");
        assertTrue(!again.isFinishing());
    }
}
