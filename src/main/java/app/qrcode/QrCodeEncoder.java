/*
 * Renders text as a QR code bitmap. zxing's QRCodeWriter builds a module matrix scaled to the
 * requested size, using UTF-8 and the caller's margin. Each matrix cell then becomes one ARGB
 * pixel: dark cells take the given colour and light cells are fully transparent. createQrCode is
 * only another name for the same call.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code for a text with zxing: dark modules in the given colour on a transparent
 * ground, with the given quiet-zone margin in modules.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /** The bitmap, or null when the text can't be encoded. */
    public static Bitmap createQrBitmap(String content, int margin, int color, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The matrix can come out larger than width and height when the code needs more
            // modules than fit, so the bitmap takes the matrix's own size. Empty content or
            // negative dimensions surface as exceptions and give null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: pixel (x, y) sits at y * w + x, the layout setPixels reads with
                // stride w. The value 0 is fully transparent in ARGB.
                pixels[y * w + x] = matrix.get(x, y) ? color : 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int margin, int color, int width, int height) {
        return createQrBitmap(content, margin, color, width, height);
    }
}
