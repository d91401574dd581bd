/*
 * Detects vendor ROMs by reading Android system properties through a getprop shell command; one
 * check reads Build.MANUFACTURER instead. getSystemProperty starts a new process on every call, so
 * isFlyme spawns two.
 */
package app.rom;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 国产ROM工具
 */
public class RomUtils {
    //小米
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    //魅族
    private static final String FLYME_NAME_ARRAY = "flyme";
    private static final String KEY_FLYME_ID_FALG_KEY = "ro.build.display.id";
    private static final String KEY_FLYME_VERSION_NAME = "ro.build.flyme.version";

    // 判断是不是小米手机
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    // 从属性文件中读取不同厂商的属性prop
    public static String getSystemProperty(String property) {
        String ret = null;

        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads only the first line of its output; an
            // IOException is logged and null is returned.
            java.lang.Process process = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            ret = input.readLine();
            // The finally block closes the reader as well, which covers the path where readLine
            // throws.
            input.close();
        } catch (IOException e) {
            Log.e("RomUtils", "Unable to getInstance sysprop " + property, e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("RomUtils", "Exception while closing InputStream", e);
                }
            }
        }
        return ret;
    }

    // 判断是不是华为手机
    public static boolean isHuawei() {
        String deviceManufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(deviceManufacturer)) {
            // Case-sensitive substring match on the manufacturer string.
            if (deviceManufacturer.contains("HUAWEI")) {
                return true;
            }
        }
        return false;
    }

    // 判断是不是魅族手机
    public static boolean isFlyme() {
        String versionStr = getSystemProperty(KEY_FLYME_ID_FALG_KEY);
        String flymeVersion = getSystemProperty(KEY_FLYME_VERSION_NAME);
        // True when the Flyme version property is non-empty, or when the display id contains flyme
        // in any letter case.
        return !TextUtils.isEmpty(flymeVersion) || (!TextUtils.isEmpty(versionStr) && versionStr.toLowerCase(Locale.getDefault()).contains(FLYME_NAME_ARRAY));
    }


}
