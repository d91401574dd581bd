package com.galvivo.module.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.module.ModuleRegistry;
import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityInviteDetailTest {

    @Test
    public void opensOnlyWhenLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Field modules = ModuleRegistry.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((Map<?, ?>) modules.get(null)).clear();
        UserProvider users = UserProvider.getInstance();
        users.logout();

        ActivityInviteDetail.launch(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());

        users.saveUserInfo(new Gson().fromJson("{\"user\":{\"id\":7,\"username\":\"k\",\"token\":\"t7\"}}", UserModel.class));
        users.saveToken("t7");
        ActivityInviteDetail.launch(app);
        assertEquals(ActivityInviteDetail.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
