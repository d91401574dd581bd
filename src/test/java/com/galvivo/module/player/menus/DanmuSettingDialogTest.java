package com.galvivo.module.player.menus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.ddantxjia.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.player.DanmuSettings;
import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
// the manifest's MaxApplication is not in the build yet (build/left-out.txt)
@Config(application = Application.class)
public class DanmuSettingDialogTest {

    @Test
    public void tunedDanmakuSpeedAndOpacityAreKeptForTheNextStart() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DanmuSettingDialog.show2(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        DanmuSettingDialog dialog = (DanmuSettingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("AutoCloseMenuListDialog");

        ((SeekBar) dialog.getView().findViewById(R.id.seekbar_speed)).setProgress(8);
        ((SeekBar) dialog.getView().findViewById(R.id.seekbar_alpha)).setProgress(3);
        // level 8: 4.4 - 3.2; level 3: 0.1 + 0.27
        assertEquals(1.2f, DanmuSettings.danmuSpeed, 0.0001f);
        assertEquals(0.37f, DanmuSettings.danmuAlpha, 0.0001f);

        // the next start: nothing read yet
        DanmuSettings.danmuFontSize = 0;
        DanmuSettings.setDanmuSpeed(5, false);
        DanmuSettings.setDanmuAlpha(7, false);
        new DanmuSettings().loadDefaults();
        assertEquals(8, DanmuSettings.danmuSpeedLevel);
        assertEquals(3, DanmuSettings.danmuAlphaLevel);
        assertEquals(1.2f, DanmuSettings.danmuSpeed, 0.0001f);
    }
}
