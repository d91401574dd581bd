/*
 * Loads images into ImageViews, into Bitmap callbacks or into the cache through Glide. The methods
 * that target a view return early when isContextAlive rejects the context. They use the Activity
 * request manager when the context is an Activity and the Context one otherwise. loadUrl and
 * loadRounded first resolve the URL with UrlUtils.resolveUrl and percent-decode it, while
 * loadWithOptions, loadBitmap and preload pass the URL as given. The preload family only fetches
 * into Glide's disk cache at low priority.
 */
package app.gif;

import static app.gif.ContextChecker.isContextAlive;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.net.URLDecoder;

import gifoption.GifDecodeOptions;

import app.http.UrlUtils;

import app.player2.AppContext;

import app.format.ColorPlaceholder;

public class ImageLoader {
    public void loadResource(Context context, ImageView imageView, int drawableId){
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .load(drawableId)
                    .into(imageView);
        } else {
            GlideManager.withContext(context)
                    .load(drawableId)
                    .into(imageView);
        }
    }

    public void loadUrl(Context context, ImageView imageView, String imageUrl){
        String url = UrlUtils.resolveUrl(imageUrl);
        // TextUtils.isEmpty is true for both null and "", so decoding never sees a missing URL,
        // and an empty resolved URL leaves the view untouched.
        if(TextUtils.isEmpty(url))return;
        // Decoding turns escapes back into characters, for example a%20b.png becomes a b.png. This
        // decoded form is what gets loaded and what ColorPlaceholder receives.
        url = URLDecoder.decode(url);
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .load(url)
                    .placeholder(ColorPlaceholder.getPlaceholder(url))
                    .into(new DrawableImageViewTarget(imageView));
        } else {
            GlideManager.withContext(context)
                    .load(url)
                    .placeholder(ColorPlaceholder.getPlaceholder(url))
                    .into(new DrawableImageViewTarget(imageView));
        }
    }

    public void loadWithOptions(Context context, @NonNull ImageView imageView,
                                String imageUrl, com.bumptech.glide.request.RequestOptions options){
        // Unlike loadUrl, this method neither resolves nor decodes the URL, and a null or empty
        // URL still reaches Glide.
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .load(imageUrl)
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageView));
        } else {
            GlideManager.withContext(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(new DrawableImageViewTarget(imageView));
        }
    }


    public void loadPlaceholder(Context context, ImageView imageView, String imageUrl,
                                int radius, @DrawableRes int placeholderRes){
        // Turns the resource id into a Drawable through AppContext and delegates, so the resolve,
        // decode and radius rules of loadRounded apply.
        loadRounded(context, imageView, imageUrl, radius, AppContext.getDrawableRes(placeholderRes));
    }

    public void loadBitmap(Context context, String imageUrl, final BitmapTarget target){
        if (!isContextAlive(context)) {
            // A dead context is reported through the same null callback that BitmapTarget uses for
            // a failed load, so a non-null target always hears back.
            if (target != null) target.onBitmapReady(null);
            return;
        }
        // This uses the Context request manager even when it is given an Activity.
        GlideManager.withContext(context).asBitmap()
                .load(imageUrl)
                .into(target);
    }


    public void loadRounded(Context context, ImageView imageView, String imageUrl,
                            int radius, Drawable placeholder) {
        String url = UrlUtils.resolveUrl(imageUrl);
        if (TextUtils.isEmpty(url)) return;
        url = URLDecoder.decode(url);
        if (!isContextAlive(context)) return;
        GlideRequest<Drawable> request = (context instanceof Activity)
                ? GlideManager.withActivity((Activity) context).load(url)
                : GlideManager.withContext(context).load(url);
        // A radius of zero or less skips both transformations. Otherwise the image is
        // center-cropped first and its corners rounded afterwards; for example, radius 12 rounds
        // each corner of the cropped image by 12 pixels.
        if (radius > 0) {
            request = request.transform(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCorners(radius));
        }
        // The cross-fade animates from the placeholder to the loaded image once it is ready.
        request
                .set(GifDecodeOptions.DISABLE_GIF, false)
                .placeholder(placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new DrawableImageViewTarget(imageView));
    }

    public void load(Context context, String imageUrl) {
        // load, preloadCover and preloadImage all pass their arguments unchanged to preload.
        preload(context, imageUrl);
    }

    public void preloadCover(Context context, String imageUrl) {
        preload(context, imageUrl);
    }

    public void preloadImage(Context context, String imageUrl) {
        preload(context, imageUrl);
    }

    public void preload(Context context, String imageUrl) {
        // Only a null context is rejected here; isContextAlive is not consulted.
        if (context == null) return;
        // skipMemoryCache keeps the result out of the memory cache, and DATA stores the fetched
        // source bytes on disk, so a later display load can decode from disk. preload() starts the
        // request without a target.
        GlideManager.withContext(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .priority(Priority.LOW)
                .preload();
    }

}
