/*
 * Compresses a Bitmap to JPEG at quality 50 and writes it to the given path, replacing any
 * existing file. Returns whether the bytes were written.
 */
package app.format;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.io.IoUtils;
import app.log.Logger;

public class BitmapSaver {

    public static boolean saveBitmap(String targetPath, Bitmap bitmap) {
        // A null or empty path, or a null bitmap, gives false before any file is touched.
        if (TextUtils.isEmpty(targetPath) || bitmap == null) return false;

        File file = new File(targetPath);
        // Deletes an existing file up front. The result of the delete is not checked.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream outputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            outputStream = new FileOutputStream(targetPath);
            // The whole image is encoded into memory first and then written to the file in one
            // call.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            outputStream.write(bytes);
            outputStream.flush();
            return true;

        } catch (IOException e) {
            if (Logger.isLoggable()) {
                Logger.error("UserProtocolController", "saveBitmap error:" + e.getMessage());
            }
            return false;
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(outputStream);
        }
    }
}
