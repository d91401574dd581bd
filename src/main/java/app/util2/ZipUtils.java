/*
 * Unpacks a zip archive into a folder after wiping that folder. unzip deletes and recreates the
 * target, then passes each entry to extractEntry, which skips names resolving outside the folder
 * and copies file data in 1 KB chunks. Exceptions are printed and swallowed, so a failed entry is
 * skipped while later entries are still processed.
 */
package app.util2;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Children go first because File.delete removes only empty directories; returns false at the
     * first failure, leaving the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    public static void unzip(String zipFile, String path) {
        try {
            // Empties the target so files from an earlier extraction do not remain; the result is
            // ignored.
            deleteRecursively(new File(path));
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            ZipFile f = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = f.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                extractEntry(f, zipEntry, path);
            }
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void extractEntry(ZipFile f, ZipEntry zipEntry, String path) {
        try {
            // skip entries whose names point outside the target directory
            File target = new File(path, zipEntry.getName());
            // The trailing separator matters: without it, "/data/out2/x" would pass the prefix
            // test for "/data/out".
            if (!target.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                return;
            }
            if (!zipEntry.isDirectory()) {
                Log.e("ZipUtils", "targetFile:" + zipEntry.getName());
                // Parent folders are made here because a file entry can appear before, or without,
                // its directory entry.
                target.getParentFile().mkdirs();
                InputStream in = f.getInputStream(zipEntry);
                FileOutputStream out = new FileOutputStream(new File(path, zipEntry.getName()));
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
                in.close();
            } else {
                // Directory entries only create the folder.
                String targetDir = path + "/" + zipEntry.getName();
                Log.e("ZipUtils", "targetDir:" + targetDir);
                File file = new File(targetDir);
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
