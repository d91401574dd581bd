/*
 * Checks who decides SwitchView's state on a click. When a listener is set, a click only calls
 * toggleToOn or toggleToOff according to the current state and leaves the change to the listener.
 * When none is set, the click flips the state itself.
 */
package com.galvivo.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchViewTest {

    @Test
    public void clickAsksListenerAndListenerDecides() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        StringBuilder calls = new StringBuilder();
        view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                // This does not open the switch, so the click leaves it closed.
                calls.append("on;");
            }

            @Override
            public void toggleToOff(View v) {
                calls.append("off;");
                ((SwitchView) v).setOpened(false);
            }
        });
        // The switch starts closed, so this click calls toggleToOn.
        view.performClick();
        assertFalse(view.isOpened());
        // Opened by hand so the next click calls toggleToOff.
        view.setOpened(true);
        view.performClick();
        assertFalse(view.isOpened());
        assertEquals("on;off;", calls.toString());
    }

    @Test
    public void clickWithoutListenerFlips() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.performClick();
        assertTrue(view.isOpened());
    }
}
