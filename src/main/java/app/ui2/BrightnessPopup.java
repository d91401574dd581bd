/*
 * Shows a popup with the brightness percent while a swipe changes the host window's screen
 * brightness. show reads the starting brightness once on a 0–255 scale. Each adjustBrightness call
 * then measures the whole swipe offset from that start, clamps the result to 0–100 and both
 * displays and applies it. show must run before adjusting, or the start stays at its initial value
 * of 1.
 */
package app.ui2;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvivo.player.R;

import app.device2.CommonUtils;
import app.device2.DeviceInfo;

/**
 * Display window adjusting brightness level by swipe gesture.
 */
public class BrightnessPopup extends PopupWindow {

    private Activity hostActivity;
    private View anchorView;
    private Holder holder;

    private final int maxLevel = 100;
    /**
     * Kept on a 0–255 scale, unlike the 0–100 percent passed to applyBrightness.
     */
    private int currentBrightness = 1;

    public BrightnessPopup(Activity act, View root) {
        super(act);

        hostActivity = act;
        anchorView = root;

        View view = View.inflate(act, R.layout.popup_brightness, null);
        holder = new Holder(view);

        setContentView(view);

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int readSystemBrightness(Activity act) {
        int brightness = 0;
        ContentResolver resolver = act.getContentResolver();
        try {
            // When the setting cannot be found, the stack trace is printed and 0 is returned.
            brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    private void loadBrightness() {
        float levelf = hostActivity.getWindow().getAttributes().screenBrightness;
        // A window following the system brightness reports -1, which gives -255 here and takes the
        // fallback below; a window value of 0.5 gives 127.
        currentBrightness = (int) (levelf * 255);//0~255
        if (currentBrightness < 0) {
            // 窗口使用默认亮度时，读取手机的系统亮度
            currentBrightness = readSystemBrightness(hostActivity);
        }
    }

    private void applyBrightness(int level){
        WindowManager.LayoutParams attributes = hostActivity.getWindow().getAttributes();
        // Converts percent into the 0–1 fraction the window expects; 40 becomes 0.4.
        attributes.screenBrightness = level * 1f / 100;
        hostActivity.getWindow().setAttributes(attributes);
    }

    public void show(){
        // Reads the starting level before the popup appears, so the first adjustment measures from
        // the brightness on screen.
        loadBrightness();
        super.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public void adjustBrightness(int offset) {
        // Scales the swipe by the screen side it runs along. Starting at 127 (about 0.498) with an
        // offset of 540 on a 1080-pixel side, percent is 0.5 and result is (0.498 + 0.5) × 100 =
        // 99.8, truncated to 99.
        int mdown = CommonUtils.isLandscape(hostActivity) ? DeviceInfo.getScreenWidth()
                : DeviceInfo.getScreenHeight();
        float percent = offset * 1f / mdown;
        int result = (int) ((currentBrightness * 1f / 255 + percent) * 100);
        // Clamped to 0–100 before display and before it is applied, so a long swipe cannot push
        // the window value outside 0–1.
        if (result > 100) {
            result = 100;
        }
        if (result < 0) {
            result = 0;
        }
        holder.percentText.setText("亮度" + result + "%");
        applyBrightness(result);
    }

    // 持有弹窗内的视图
    static class Holder {
        TextView percentText;
        LinearLayout container;

        /**
         * Finds the popup's views once so adjustBrightness does not search the layout on every
         * move.
         */
        Holder(View v) {
            percentText = v.findViewById(R.id.tv_brightness);
            container = v.findViewById(R.id.layout_brightness);
        }
    }
}
