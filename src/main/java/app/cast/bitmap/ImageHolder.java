/*
 * Pairs an image Uri, taken from a WebImage or null when there is none, with a bitmap filled in
 * after loading.
 */
package app.cast.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.common.images.WebImage;

final class ImageHolder {

    @Nullable
    public final Uri uri;

    public Bitmap bitmap;

    public ImageHolder(@Nullable WebImage image) {
        this.uri = image == null ? null : image.OooOOoo();
    }

}
