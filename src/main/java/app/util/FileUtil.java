/*
 * File-path helpers for extension extraction, the external storage root and an existence check;
 * LOGO_PATH is built once when the class loads.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    /**
     * If storage is not mounted at class load, this becomes "/msi/logo.png" and stays that way.
     */
    public static final String LOGO_PATH = (getSdCardPath() + "/msi/logo.png");

    public static String getFileExtension(String str) {
        if (str != null) {
            // The dot is kept, so "clip.v2.mp4" gives ".mp4"; null or a name with no dot gives "".
            int lastIndexOf = str.lastIndexOf(".");
            if (-1 != lastIndexOf) {
                return str.substring(lastIndexOf);
            }
        }
        return "";
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageState().equals("mounted") ? Environment.getExternalStorageDirectory().toString() : "";
    }

    public static boolean fileExists(String str) {
        return new File(str).exists();
    }
}
