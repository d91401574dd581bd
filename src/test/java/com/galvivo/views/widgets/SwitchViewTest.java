package com.galvivo.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwitchViewTest {

    @Test
    public void clickAsksListenerAndListenerDecides() {
        SwitchView view = new SwitchView(ApplicationProvider.getApplicationContext());
        StringBuilder calls = new StringBuilder();
        view.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                calls.append("on;");
            }

            @Override
            public void toggleToOff(View v) {
                calls.append("off;");
                ((SwitchView) v).setOpened(false);
            }
        });
        view.performClick();
        assertFalse(view.isOpened());
        view.setOpened(true);
        view.performClick();
        assertFalse(view.isOpened());
        assertEquals("on;off;", calls.toString());
    }

    @Test
    public void clickWithoutListenerFlips() {
        SwitchView view = new SwitchView(ApplicationProvider.getApplicationContext());
        view.performClick();
        assertTrue(view.isOpened());
    }
}
