package com.galvivo.module.crash;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.ddantxjia.android.R;
import com.galvivo.update.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J6: the crash screen that CaocConfig opens shows the error details; without a config it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashActivityTest {

    private static Intent crashIntent(CaocConfig config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class);
        intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        if (config != null) {
            intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);
        }
        return intent;
    }

    @Test
    public void detailsShowTheTrace() {
        CaocConfig config = CaocConfig.Builder.create().restartActivity(UpdateDialog.class).get();
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crashIntent(config)).setup().get();

        activity.findViewById(R.id.btn_error_details).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.contains("IllegalStateException: boom"));
        // The restart button ends the process (CustomActivityOnCrash exits the VM), so it isn't clicked here.
    }

    @Test
    public void withoutAConfigTheScreenCloses() {
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crashIntent(null)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
