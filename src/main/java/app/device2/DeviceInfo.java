/*
 * Collects device, app and environment values for the app, mostly through static getters that
 * query Android once and keep the answer in a static field, so later calls reuse it whatever
 * context they pass. Many getters swallow failures and return a fallback such as an empty string,
 * -1, "1.0.0" or "unknown". The hardware id runs from preloadHardwareId through initHardwareId,
 * which takes it from SpStore or, when that is empty, reads the Hardware line of /proc/cpuinfo
 * through readCpuInfo on a ThreadPoolManager thread and writes it back to SpStore. Keyboard,
 * clipboard, settings-page and URL-opening helpers sit alongside.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

import app.player2.AppContext;

import app.format.IntentUtil;

import app.thread.ThreadPoolManager;

import hardware.AdTestConfig;
import hardware.HardwareIds;
import hardware.SpStore;

import app.hash.HashUtils;

public class DeviceInfo {
    /**
     * Each cached value stays null, -1 or empty until its getter first succeeds. A getter whose
     * lookup fails leaves the field unset, so the next call queries again.
     */
    private static String density = null; //像素密度
    private static String packageName = null;
    private static String appName = null;
    private static String versionName = null;
    private static int versionCode = -1;
    private static String androidId = null;
    private static String densityDpi = null; //像素密度的分辨率
    private static String imei = null;
    private static String macAddress;
    private static String hardwareId = null;
    private static String resolution = "";

    private static String simOperator = null;

    /**
     * The stored value is assigned first, so hardwareId becomes "" rather than null when SpStore
     * holds nothing. Until the background read finishes, getHardwareId returns that empty string
     * and getStoredHardwareId does not consult the store again.
     */
    private static void initHardwareId() {
        hardwareId = SpStore.getInstance().getString(SpStore.hardwarePrefsName, "");
        if (TextUtils.isEmpty(hardwareId)) {
            ThreadPoolManager.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread. A result is written to SpStore only when the Hardware
                    // line was found and had a value, so an empty read is tried again on the next
                    // initHardwareId.
                    hardwareId = DeviceInfo.readCpuInfo("Hardware");
                    if (!TextUtils.isEmpty(DeviceInfo.getHardwareId())) {
                        SpStore.getInstance().putStringAsync(SpStore.hardwarePrefsName, DeviceInfo.getHardwareId());
                    }
                }
            });
        }
    }

    static String getHardwareId() {
        return hardwareId;
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example through
        // hideKeyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isMediaUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowUrl = url.toLowerCase();
        if (lowUrl.contains(".m3u8") || lowUrl.contains(".png")) {
            return true;
        }
        return false;
    }

    /**
     * 进入系统应用详情设置页
     *
     * @param context     Context
     * @param packageName 包名
     */
    public static boolean openAppSettings(Context context, String packageName) {
        try {
            // Returns true only when startActivity did not throw. A null context, an empty package
            // name or any exception while launching gives false.
            if (context != null && !TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK is needed because the context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri = Uri.parse("package:" + packageName);
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(replaceSchemeUrl(url));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtil.startActivitySafely(context, it);
    }

    public static String replaceSchemeUrl(String schemeUrl) {
        return schemeUrl.replace("{schemeUrl}", AppContext.getChannelName());
    }

    public static int dp2px(Context ctx, int dp) {
        // Without a context the dp value is returned unchanged, as if the density were 1.
        if (ctx == null) {
            return dp;
        }
        float scale = (ctx.getResources().getDisplayMetrics() == null) ? 1.0F : ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int dp2pxGlobal(int dp) {
        // Without an application context this returns 1 for every dp value, not the dp value
        // itself as dp2px does.
        if (AppContext.getContext() == null) {
            return 1;
        }
        float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static String urlEncode(String s) {
        if (s != null) {
            try {
                // Spaces become "+", not "%20". A null input, or an encoding failure, returns the
                // input as it was.
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ;
            }
        }
        return s;
    }

    public static boolean copyToClipboard(Context context, String text) {
        // From Honeycomb on, the content-package clipboard with a ClipData is used; older releases
        // fall back to the text-package clipboard's setText. False is returned only when the
        // system service is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText("simple text", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                return true;
            }

        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(text);
                return true;
            }
        }
        return false;
    }

    public static String getImei(Context context) {
        return getImei(context, false);
    }

    public static String getImei(Context context, boolean update) {
        try {
            // The cached value is reused unless update is true. An exception, such as a missing
            // permission, keeps the previous cache. A null device id leaves imei null, so the next
            // call queries again, while "" is what callers see either way.
            if (imei == null || update) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            ;
        }
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            try {
                // A Throwable is caught here, so even errors leave androidId null. The next call
                // then retries, and this call returns "".
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable t) {
            }
        }

        return androidId == null ? "" : androidId;
    }

    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            try {
                // When the package-info lookup fails or yields an empty name, the context's own
                // package name is used. Any non-empty value is cached for good.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
        }

        return packageName;
    }

    public static String getAppName(Context context) {
        if (appName == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // The label is converted with String.valueOf, so once the lookup succeeds appName
                // is non-null and is never reloaded.
                appName = String.valueOf(context.getApplicationInfo().loadLabel(packageManager));
            } catch (Exception e) {
                ;
            }
        }
        return appName == null ? "" : appName;
    }

    public static int getVersionCode(Context context) {
        // -1 marks "not loaded". On failure it stays -1, so the lookup is repeated on each call
        // and -1 is returned.
        if (-1 == versionCode) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
            }
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (versionName == null) {
            // The default is set before the lookup, so if the lookup throws, "1.0.0" is cached
            // permanently. If the package info has no versionName, the field turns null again and
            // is retried next time.
            versionName = "1.0.0";

            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return versionName;
    }

    public static String getCountry(Context context) {
        try {
            return Locale.getDefault().getCountry();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuAbi() {
        try {
            // Before Lollipop the single CPU_ABI field is used; from Lollipop on, the first and
            // most preferred entry of SUPPORTED_ABIS is used.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * 读取 /proc/cpuinfo：返回包含 stopText 的行中冒号后的值；stopText 为空时返回所有非空行拼接的内容
     */
    public static String readCpuInfo(String stopText) {
        String result = "";
        FileReader localFileReader = null;
        BufferedReader br = null;

        try {
            // Two modes. With a non-empty stopText, the first line containing it is used and the
            // text after its first colon is returned trimmed: "Hardware : abc" gives "abc", and a
            // line without a colon gives the whole line trimmed because indexOf returns -1. With
            // an empty or null stopText, all non-empty lines are joined with no separator.
            localFileReader = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(localFileReader, 8192);
            String workingText = "";

            while (true) {
                String line = br.readLine();
                if (line == null) {
                    // Reaching the end of the file returns the joined text. In matching mode
                    // nothing was joined, so a missing key yields "".
                    result = workingText;
                    break;
                }
                if (TextUtils.isEmpty(stopText) && !TextUtils.isEmpty(line)) {
                    workingText = workingText + line;
                    continue;
                }
                if (!TextUtils.isEmpty(line) && line.indexOf(stopText) > -1) {
                    result = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both readers are closed separately, each in its own try, so a failure closing one
            // still lets the other be closed. An exception while reading leaves result at "".
            if (localFileReader != null) {
                try {
                    localFileReader.close();
                } catch (Exception e) {
                    ;
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    public static String getManufacturer() {
        return urlEncode(Build.MANUFACTURER);
    }

    public static String getBrand() {
        try {
            return urlEncode(Build.BRAND);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStoredHardwareId() {
        // Only a null field triggers a store read. An empty string, as left by initHardwareId when
        // nothing was stored, is returned as is.
        if (hardwareId == null) {
            hardwareId = SpStore.getInstance().getString(SpStore.hardwarePrefsName, "");
        }
        return hardwareId;
    }

    public static String getDensity(Context context) {
        // The density is cached once read. A null context, resources or display metrics returns
        // whatever is cached, which is null on first use.
        if(density == null && context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            density = String.valueOf(context.getResources().getDisplayMetrics().density);
        }

        return density;
    }

    public static String getDensityDpi(Context context) {
        if(densityDpi == null && context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            densityDpi = String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
        }
        return densityDpi;
    }

    public static String getEncodedDeviceId() {
        // A second lookup is made when the first returns empty. The id, possibly still empty, is
        // then passed through HashUtils.hash.
        String did = AdTestConfig.getDeviceId(AppContext.getContext());
        if (TextUtils.isEmpty(did)) {
            did = AdTestConfig.getDeviceId(AppContext.getContext());
        }
        return HashUtils.hash(did);
    }

    /**
     * Returns the URL-encoded device model.
     */
    public static String getModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String getLanguage(Context context) {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCachedMacAddress(Context context) {
        try {
            if (TextUtils.isEmpty(macAddress)) {
                // The value comes from HardwareIds.getMacAddress. An
                // empty result is fetched again on the next call.
                macAddress = HardwareIds.getMacAddress(context);
            }
            // Any exception, including one from the first lookup, gives "" without caching
            // anything.
            return macAddress != null ? macAddress : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getLocale(Context context) {
        try {
            // Joins the default locale's language and country with an underscore, for example
            // "en_US"; a locale without a country gives "en_".
            return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return urlEncode(Build.VERSION.RELEASE);
    }

    public static String getOsVersion(Context context) {
        return getOsVersion();
    }

    private static String padTwoDigits(int v) {
        // Pads to two characters: 5 becomes "05", 12 stays "12".
        String s = v + "";
        return s.length() < 2 ? "0" + s : s;
    }

    public static int getScreenWidth() {
        // The width is the short side and the height the long side, so neither value follows the
        // current orientation.
        return ScreenMetrics.getScreenShortSide(AppContext.getApplication());
    }

    public static int getScreenHeight() {
        return ScreenMetrics.getScreenLongSide(AppContext.getApplication());
    }

    public static String getResolution() {
        // The string is built once and cached. In Locale.US format, a 1080 by 1920 screen gives
        // "1080x1920", with ASCII digits whatever the default locale.
        if (!TextUtils.isEmpty(resolution)) {
            return resolution;
        }
        resolution = String.format(Locale.US, "%dx%d",
                ScreenMetrics.getScreenShortSide(AppContext.getApplication()), ScreenMetrics.getScreenLongSide(AppContext.getApplication()));
        return resolution;
    }

    public static String generateUniqueId() {
        // A random int from 0 to 9999. Short values are padded with zeros on the right, not the
        // left, so 375 becomes "3750" and 0 becomes "0000", giving always four digits.
        String gen = "" + (int) (Math.random() * 10000);
        int len = gen.length();
        if (len < 4) {
            for (int i = 1; i <= 4 - len; i++) {
                gen += "0";
            }
        }
        Calendar cd = Calendar.getInstance();
        // The year is followed by the Calendar month, day, hour, minute and second, each padded to
        // two digits, then the four random digits. Two calls in the same second collide only if
        // their random parts match.
        return cd.get(Calendar.YEAR) + padTwoDigits(cd.get(Calendar.MONTH)) +
                padTwoDigits(cd.get(Calendar.DAY_OF_MONTH)) +
                padTwoDigits(cd.get(Calendar.HOUR_OF_DAY)) +
                padTwoDigits(cd.get(Calendar.MINUTE)) +
                padTwoDigits(cd.get(Calendar.SECOND)) + gen;
    }

    public static String getOperatorName(Context context) {
        if (simOperator == null) {
            String simName = null;
            String operator = null;
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A failure here, including a missing telephony service, leaves operator null and
                // falls through to the fixed unknown label.
                operator = telephonyManager.getSimOperator();
                simName = telephonyManager.getSimOperatorName();
            } catch (Exception exception) {
            }
            // The first result is cached whatever it is, so a SIM that changes or appears later is
            // not seen. The operator code is compared by prefix against three fixed groups, each
            // mapped to a fixed label.
            if (operator == null) {
                simOperator = "未知";
            } else if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007") || operator.startsWith("46020")) {
                simOperator = "移动";
            } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
                simOperator = "联通";
            } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                simOperator = "电信";
            } else {
                if (TextUtils.isEmpty(simName)) {
                    // An unmatched code gets the unknown label plus a dash and the SIM's operator
                    // name, or the raw code when that name is empty. An empty code with no name
                    // gives just the label and the dash.
                    simName = operator;
                }
                simOperator = "未知-" + simName;
            }
        }
        return simOperator;
    }

    public static void preloadHardwareId() {
        // Call early so the background cpuinfo read can finish before getHardwareId is read. Only
        // this entry point starts that read.
        initHardwareId();
    }

}
