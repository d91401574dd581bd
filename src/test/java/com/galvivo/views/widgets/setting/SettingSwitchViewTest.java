/*
 * Builds a SettingSwitchView from attributes the way a layout file would supply them. The key
 * names the shared-preference entry, the title fills the title text, and the default sets the
 * switch before anything is stored. Toggling the switch writes the new value under that key in the
 * default shared preferences.
 */
package com.galvivo.views.widgets.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.player2.AppContext;
import com.ddantxjia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// this class on its own, in a plain Application: the app's own (MaxApplication) starts the whole
// app, which the job tests run through AppRun
@Config(application = Application.class)
public class SettingSwitchViewTest {

  @Test
  public void theSwitchStartsAtTheDefaultAndStoresEachToggleUnderItsKey() {
    // AppContext is set up by hand because the plain Application does not start the app.
    AppContext.init(RuntimeEnvironment.getApplication());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.settingKey, "auto_play")
        .addAttribute(R.attr.settingTitle, "Auto play")
        .addAttribute(R.attr.settingDefaultValue, "true")
        .build();
    SettingSwitchView view = new SettingSwitchView(activity, attrs);
    Switch toggle = view.findViewById(R.id.switchId);

    assertEquals("Auto play", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    // Nothing is stored for auto_play yet, so the switch shows the default true.
    assertTrue(toggle.isChecked());

    toggle.setChecked(false);
    // The value is read with true as its default, so getting false proves the toggle wrote it.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("auto_play", true));
    // getPreferenceValue reads back the same stored value.
    assertEquals(Boolean.FALSE, view.getPreferenceValue());
  }
}
