/*
 * Shows a popup with the volume percent while a swipe changes the device volume. show records the
 * volume at that moment as the base. Each adjustVolume call measures the whole swipe offset
 * against the screen side, sets the volume to the base plus that share of the maximum and displays
 * the clamped percent.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvivo.player.R;

import app.audio.VolumeHelper;
import app.device2.CommonUtils;
import app.device2.DeviceInfo;

/**
 * Display window adjusting volume level by swipe gesture.
 */
public class VolumePopup extends PopupWindow {

    private Activity hostActivity;
    private View anchorView;
    private Holder holder;
    /**
     * Read only in show, so every adjustment during one swipe measures from the same start.
     */
    private int baseVolume = 0;

    public VolumePopup(Activity act, View root) {
        super(act);

        hostActivity = act;
        anchorView = root;

        View view = View.inflate(act, R.layout.popup_volume, null);
        holder = new Holder(view);

        setContentView(view);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void refreshVolume() {
        baseVolume = VolumeHelper.getCurrentVolume(hostActivity);
    }

    public void show(){
        // Reads the base before the popup appears.
        refreshVolume();
        super.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public void adjustVolume(int offset) {
        int mdown = CommonUtils.isLandscape(hostActivity) ? DeviceInfo.getScreenWidth()
                : DeviceInfo.getScreenHeight();
        float percent = offset * 1f / mdown;
        // With a maximum of 15, a base of 5 and an offset of 540 on a 1080-pixel side, percent is
        // 0.5 and the target is 7 + 5 = 12.
        int voloffset = (int) (VolumeHelper.getMaxVolume(hostActivity) * percent) + baseVolume;
        // Skips the set call when the target equals the current level.
        if (VolumeHelper.getCurrentVolume(hostActivity) != voloffset) {
            VolumeHelper.setVolume(hostActivity, voloffset);
        }
        // Same example: (5 / 15 + 0.5) × 100 = 83.3, shown as 83%.
        int result = (int) ((baseVolume * 1f / VolumeHelper.getMaxVolume(hostActivity) + percent) * 100);
        if (result > 100) {
            result = 100;
        }
        if (result < 0) {
            result = 0;
        }
        holder.volumeText.setText("音量" + result + "%");
    }

    static class Holder {
        TextView volumeText;

        Holder(View v) {
            volumeText = v.findViewById(R.id.tv_volume);
        }
    }
}
