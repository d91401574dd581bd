/*
 * Converts between bitmaps, drawables, views and image files kept in the app's cache folder. Every
 * save goes through saveBitmap(Bitmap, String), which asks getStorageDir for the folder each time,
 * so the folder is created on the first save if it is missing. Loading decodes with BitmapFactory,
 * and the scale and compress helpers return bitmaps instead of writing to disk.
 */
package app.format;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.player2.AppContext;

/**
 * Bitmaps to and from files in the app's cache folder, and a few bitmap conversions.
 */
public class FileStorage {

    /** The folder saved images go to: the external cache folder, else the internal one. */
    public static String getStorageDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, which is why
        // the internal cache is used as a fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The result of mkdirs is not checked; if the folder still does not exist, the later
        // FileOutputStream throws and saveBitmap returns null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Saves under a new name in the storage folder and returns the path. */
    public static String saveBitmap(Bitmap bitmap) {
        // The .jpg ending makes the two-argument overload choose JPEG.
        return saveBitmap(bitmap, "img_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves as fileName in the storage folder (PNG for a .png name, else JPEG) and returns the
     * path, or null when the file can't be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(getStorageDir(), fileName);
        // The check ignores case, so photo.PNG is also written as PNG, and every other name, even
        // one ending in .webp, becomes JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest setting; PNG ignores it because it is lossless.
            bitmap.compress(format, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Any write error is printed and turned into a null path, so callers must check the
            // result for null.
            e.printStackTrace();
            return null;
        }
    }

    /** Draws the view as it is now into a bitmap and saves it; returns the path. */
    public static String saveViewToFile(View view) {
        // Math.max(1, …) keeps createBitmap from getting a zero size, which it rejects, when the
        // view has not been laid out yet; such a view is saved as a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return saveBitmap(bitmap);
    }

    public static String saveViewToImage(View view) {
        return saveViewToFile(view);
    }

    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return load(path);
    }

    /**
     * The id must name a drawable; getDrawable throws for an unknown id.
     */
    public static Bitmap loadBitmap(int drawableRes) {
        return drawableToBitmap(AppContext.getContext().getDrawable(drawableRes));
    }

    public static Bitmap loadBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The drawable drawn at its intrinsic size (1×1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The BitmapDrawable's own bitmap is returned as it is, not a copy, so drawing on the
        // result also changes the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colours report -1 for their intrinsic size; the floor of 1 turns
        // that into a 1×1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // Filtering is on, which smooths the result; sizes below 1 are raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // Math.round picks the nearest pixel, so 99.5 becomes 100.
        return scale(bitmap, Math.round(width), Math.round(height));
    }

    /** The bitmap after a JPEG round trip at this quality (0–100). */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The bitmap is encoded to JPEG bytes in memory and decoded back, so the result is a new
        // bitmap of the same size that carries the compression loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
