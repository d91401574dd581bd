/*
 * Loads an ad image URL into an ImageView through the shared loader, with fixed Glide request
 * options.
 */
package ad.cache;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.net.URLDecoder;

import app.gif.LoaderHolder;

import app.http.UrlUtils;

import com.bumptech.glide.load.resource.gif.GifOptions;

public class AdImageLoader {
    public static void loadImage(ImageView iv, String url){
        url = UrlUtils.resolveUrl(url);
        // A URL that is empty after resolving clears the image and skips the load.
        if (TextUtils.isEmpty(url)){
            iv.setImageBitmap(null);
            return;
        }

        // Percent escapes are decoded before loading, so "%2F" becomes "/".
        String temp = URLDecoder.decode(url);

        // Decodes at ARGB_8888, leaves GIF animation on, and caches only the source data on disk.
        LoaderHolder.getLoader().loadWithOptions(
                iv.getContext(),
                iv,
                temp,
                new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .set(GifOptions.DISABLE_ANIMATION,false)
                        .useAnimationPool(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA));
    }
}
