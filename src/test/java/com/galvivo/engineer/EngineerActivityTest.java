package com.galvivo.engineer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.galvivo.base.R;
import com.galvivo.plugin.provider.IUserProvider;
import com.galvivo.user.UserProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.module.ModuleRegistry;
import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class EngineerActivityTest {

  @After
  public void defaults() {
    EngineerConfig.createAndSave();
  }

  @Test
  public void confirmKeepsTheTypedAddressesAndClosingSavesThem() {
    AppContext.init(RuntimeEnvironment.getApplication());
    // the screen needs a user module; another test may have registered its own
    if (ModuleRegistry.getInstance().findModule(IUserProvider.class) == null) {
      UserProvider.getInstance();
    }
    ActivityController<EngineerActivity> controller = Robolectric.buildActivity(EngineerActivity.class).setup();
    EngineerActivity activity = controller.get();
    ((EditText) activity.findViewById(R.id.OooOO0)).setText(" http://127.0.0.1:9/ ");
    activity.findViewById(R.id.OooOOo0).performClick();
    controller.pause().stop().destroy();
    assertEquals("http://127.0.0.1:9/", EngineerConfig.getInstance().apiUrl);
  }
}
