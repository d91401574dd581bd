/*
 * Exercises two register screens through their views. fill types a name, a password and the
 * repeated password, then clicks submit, and AppRun.settle runs the app and returns the activity
 * on top. The first test reaches ActivityRegister from the login screen and expects it to close
 * with the new user signed in. The second launches UserRegisterActivity directly. It checks that
 * mismatched passwords keep the screen open, that a match returns the credentials as a result, and
 * that a name already taken keeps a second screen open.
 */
package com.galvivo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ddantxjia.android.R;
import com.galvivo.AppRun;
import com.galvivo.module.personal.ActivityLoginV2;
import com.galvivo.module.personal.ActivityRegister;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Register. The login screen's register link opens the register screen, which registers the
 * name and signs it in. The user module's register screen (its login form is hosted nowhere, so
 * it is opened by its intent) hands name and password back; a name taken is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserRegisterActivityTest {

    /** The sign-in is kept on disk, like the app's across starts: leave signed out. */
    @After
    public void signOut() {
        UserProvider.getInstance().logout();
    }

    /**
     * Both register screens use these same view ids, so one helper fills either of them.
     */
    private static void fill(Activity activity, String name, String pass, String again) {
        ((EditText) activity.findViewById(R.id.edit_account)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(pass);
        ((EditText) activity.findViewById(R.id.edit_reepass)).setText(again);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        AppRun run = AppRun.start();
        // Starting signed out makes the later isLogin check depend on this registration alone.
        UserProvider.getInstance().logout();
        ActivityLoginV2.start(RuntimeEnvironment.getApplication(), null);
        Activity login = run.settle(2000);
        login.findViewById(R.id.btn_register).performClick();
        Activity register = run.settle(2000);
        assertEquals(ActivityRegister.class, register.getClass());
        // The nanoTime remainder gives a name that differs on each run, for example r123456789.
        String name = "r" + System.nanoTime() % 1_000_000_000L;
        fill(register, name, "secret1", "secret1");
        run.settle(2000);
        // Within two seconds the screen must have registered, signed in and closed itself.
        assertTrue(register.isDestroyed());
        assertTrue(UserProvider.getInstance().isLogin());
        assertEquals(name, UserProvider.getInstance().getUser().getUsername());
    }

    @Test
    public void userModuleRegisterHandsTheCredentialsBack() throws Exception {
        AppRun run = AppRun.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class);
        Activity activity = run.launch(intent);
        // passwords that differ never reach the server
        fill(activity, "newuser", "secret1", "secret2");
        // settle returns the top activity. Getting this same one back means the mismatch kept the
        // screen open.
        assertSame(activity, run.settle(2000));

        ShadowActivity shadow = shadowOf(activity);
        fill(activity, "newuser", "secret1", "secret1");
        run.settle(2000);
        // On success this screen finishes with a result and hands back the credentials as the
        // extras name and pass.
        assertTrue(activity.isFinishing());
        assertEquals(1000, shadow.getResultCode());
        assertEquals("newuser", shadow.getResultIntent().getStringExtra("name"));
        assertEquals("secret1", shadow.getResultIntent().getStringExtra("pass"));
        // the account now exists: a second registration of the name is refused
        Activity again = run.launch(intent);
        fill(again, "newuser", "secret1", "secret1");
        // Because the name is taken, the new screen stays on top and is not finishing.
        assertSame(again, run.settle(2000));
        assertFalse(again.isFinishing());
    }
}
