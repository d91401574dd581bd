/*
 * Derives a persistent device identifier and keeps it in two places: SpStore under "uuid" or
 * "mpuuid", and a matching .data file in a UUID folder under the public Downloads directory.
 * readStoredId checks the preferences first and then the file, validating each with isValidId and
 * removing invalid copies. A valid file value is copied back into SpStore. When nothing valid is
 * stored, getOrCreateId digests MAC, model and manufacturer text with TimeFormatter.digest,
 * falling back to a saved random token, and writes the result to both stores. generateDeviceId
 * builds a time-salted id without storing it.
 */
package hardware;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import app.device2.DeviceInfo;

import app.fileutil.FileUtils;

import app.format.TimeFormatter;

public class HardwareIds {
    public static String readFile(File file) {
        String str = null;
        BufferedReader reader = null;
        try {
            // Lines are joined without separators, so a multi-line file yields one string. If any
            // read step throws, str stays null and no partial text is returned.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
            StringBuilder sb = new StringBuilder(48);
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                sb.append(line);
            }
            str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return str;
    }

    public static String getMacAddress(Context context) {
        String macAddress;
        WifiInfo connectionInfo;
        try {
            // A missing Wi-Fi service throws and is caught, and null connection info returns
            // early; both give "" before any interface is looked up.
            connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo == null) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // eth1 is tried before wlan0. The WifiInfo address is used only when neither interface
            // exists or reading the hardware address throws, for example when it is null.
            NetworkInterface byName = NetworkInterface.getByName("eth1");
            if (byName == null) {
                byName = NetworkInterface.getByName("wlan0");
            }
            if (byName == null) {
                macAddress = connectionInfo.getMacAddress();
            } else {
                for (byte b : byName.getHardwareAddress()) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A, 0xFF
                    // give "0A:FF:". The trailing colon is removed next, and the result is
                    // lowercased on return.
                    stringBuffer.append(String.format("%02X:", Byte.valueOf(b)));
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                macAddress = stringBuffer.toString();
            }
        } catch (Exception e) {
            macAddress = connectionInfo.getMacAddress();
        }
        // Null or empty results become "", so callers can concatenate the value without null
        // checks.
        return TextUtils.isEmpty(macAddress) ? "" : macAddress.toLowerCase(Locale.ENGLISH);
    }

    private static String getManufacturer() {
        String str = Build.MANUFACTURER;
        // Returning "" instead of null keeps the literal text "null" out of the concatenated
        // digest input.
        return str == null ? "" : str;
    }

    private static String getModel() {
        String str = Build.MODEL;
        return str == null ? "" : str;
    }

    /**
     * z selects the "uuid" or the "mpuuid" slot. A valid stored id is returned as is. Otherwise
     * the id is a digest of the cached MAC, MAC, model and manufacturer, and a random token is used
     * only when all of these are blank. The new id is then stored in the file and in SpStore.
     */
    private static String getOrCreateId(Context context, boolean z) {
        String readStoredId = readStoredId(context, z);
        if (readStoredId != null && readStoredId.length() != 0) {
            return readStoredId;
        }
        // The mpuuid slot (z false) uppercases the live MAC while the uuid slot keeps it
        // lowercase, so the two slots digest different text for the same device.
        String trim = (DeviceInfo.getCachedMacAddress(context) + (!z ? getMacAddress(context).toUpperCase(Locale.ENGLISH) : getMacAddress(context)) + getModel() + getManufacturer()).trim();
        String digest = TimeFormatter.digest(trim.equals("") ? getRandomToken(context, 16) : trim);
        // saveIdToFile leaves an existing file unchanged, so this write only takes effect when the
        // file is absent.
        saveIdToFile(digest, z);
        SpStore.getInstance().putStringAsync(getUuidKey(z), digest);
        return digest;
    }

    public static String getDeviceId(Context context) {
        return getOrCreateId(context, true);
    }

    public static String generateDeviceId(Context context, boolean z) {
        // Appending the current time in milliseconds makes each call produce a different digest.
        // Unlike getOrCreateId, nothing is written to SpStore or to the file.
        String trim = (DeviceInfo.getCachedMacAddress(context) + (!z ? getMacAddress(context).toUpperCase(Locale.ENGLISH) : getMacAddress(context)) + getModel() + getManufacturer() + System.currentTimeMillis()).trim();
        return TimeFormatter.digest(trim.equals("") ? getRandomToken(context, 16) : trim);
    }

    private static String getRandomToken(Context context, int codeLength) {
        // The token is created once and reused from "uuid_random", so repeated fallbacks on the
        // same install digest the same text. codeLength only matters on the first call.
        String randomToken = SpStore.getInstance().getString("uuid_random", null);
        if (randomToken == null) {
            StringBuffer sb = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            StringBuffer token = new StringBuffer();
            Random random = new Random();
            int size = sb.length();
            for (int i = 0; i < codeLength; i++) {
                // Each character is drawn uniformly from the 62 digits and ASCII letters above.
                token.append(sb.charAt(random.nextInt(size)));
            }
            randomToken = token.toString();
            SpStore.getInstance().putStringAsync("uuid_random", randomToken);
        }
        return randomToken;
    }

    public static String getUuidDirectory(){
        // Creates Downloads/appName/UUID/ when missing and returns the path with a trailing slash,
        // which readStoredId and saveIdToFile rely on when they append the file name.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = file + "/" + AppInfo.appName + "/UUID/";
        file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 依次从 SharedPreferences 和外部存储文件读取已保存的 ID，无效时将其清除。
     */
    private static String readStoredId(Context context, boolean z) {
        String str;
        boolean equals;
        SpStore instance = SpStore.getInstance();
        String uuidKey = getUuidKey(z);
        String string = instance.getString(uuidKey, null);
        // An empty or literal "NULL" preference value is not removed. It is kept in str and
        // replaced by the file contents when the file exists.
        if (TextUtils.isEmpty(string) || "NULL".equals(string)) {
            str = string;
        } else if (isValidId(string)) {
            return string;
        } else {
            // An invalid preference value is removed asynchronously and the lookup falls through
            // to the file.
            instance.removeAsync(uuidKey);
            Log.e("data", "data is invalid from sp !!!");
            str = null;
        }
        File file = null;
        // The file is read only when external storage is mounted. Otherwise str keeps the
        // preference value, which by now is null, empty or "NULL", and null is returned.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            StringBuilder absString = new StringBuilder(getUuidDirectory());
            absString.append(getUuidFileName(z));

            file = new File(absString.toString());
            if (file.exists()) {
                str = readFile(file);
            }
        }
        if (TextUtils.isEmpty(str)) {
            equals = true;
        } else {
            equals = false;
        }
        if (equals || TextUtils.equals("NULL", str)) {
            return null;
        }
        if (isValidId(str)) {
            // Copying a valid file value back into preferences lets later calls return from the
            // preference check without touching storage.
            instance.putStringAsync(getUuidKey(z), str);
            return str;
        }
        Log.e("data", "data is invalid from file !!!");
        if (file != null && file.exists()) {
            // The invalid file is removed so that getOrCreateId's later saveIdToFile call finds no
            // file and writes the new id.
            FileUtils.renameAndDelete(file);
        }
        return null;
    }

    /**
     * The path is dir + fileName joined directly, so dir must end with a separator. An existing file
     * is replaced, and the file is deleted on an I/O error.
     */
    public static void writeFile(String content, String dir, String fileName) {
        File file = null;
        BufferedWriter bufferedWriter = null;
        try {
            file = new File(dir + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
            bufferedWriter.write(content);
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void saveIdToFile(String str, boolean z) {
        // Nothing is written for a null or empty id, or when external storage is not mounted.
        if (str == null || str.equals("") || !"mounted".equals(Environment.getExternalStorageState())) {
            return;
        }
        String directory = getUuidDirectory();
        String fileName = getUuidFileName(z);
        // An existing file is left unchanged, so writeFile's delete-and-replace step is never
        // reached from here.
        if (!new File(directory + fileName).exists()) {
            writeFile(str, directory, fileName);
        }
    }

    public static boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // Only ASCII letters, digits, underscore, equals and hyphen are allowed. For example
        // "Ab_9=-" passes, but "a b" or "a.b" fails.
        return Pattern.matches("[0-9A-Za-z_=\\-]+", id);
    }

    public static String getUuidKey(boolean z) {
        // true selects the slot used by getDeviceId and AdTestConfig.resetDeviceId; false selects
        // the mpuuid slot.
        return z ? "uuid" : "mpuuid";
    }

    private static String getUuidFileName(boolean z) {
        return z ? "uuid.data" : "mpuuid.data";
    }
}
