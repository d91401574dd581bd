/*
 * Loads a Drawable or a URL into an ImageView, with a cross-fade and optional circular crop. Each
 * call returns early when the view is null or its context is not alive, so no request starts for a
 * destroyed screen. The URL path runs loadUrl, then loadUrlWithPlaceholder, then
 * loadUrlWithOptions, adding defaults at each step. URLs are resolved and decoded before loading.
 */
package image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import app.format.ColorPlaceholder;
import app.gif.ContextChecker;
import app.gif.GlideManager;
import app.gif.GlideRequest;
import app.http.UrlUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.net.URLDecoder;

/**
 * Static helpers that load images into an ImageView through GlideManager, always targeting it with
 * DrawableImageViewTarget.
 */
public class ImageLoader {
    /**
     * A null drawable returns before the view is checked; a null view gives a null context, which
     * the liveness check rejects.
     */
    public static void loadDrawable(ImageView imageView, Drawable drawable, boolean isCircle) {
        if (drawable == null) {
            return;
        }
        Context context = imageView == null ? null : imageView.getContext();
        if (!ContextChecker.isContextAlive(context)) {
            return;
        }
        GlideRequest<Drawable> requestBuilder = GlideManager.withContext(imageView.getContext()).loadDrawable(drawable);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        if (isCircle) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        }
        requestBuilder.into(new DrawableImageViewTarget(imageView));
    }

    public static void loadUrl(ImageView imageView, String url) {
        // The placeholder is worked out from the raw URL before any resolving or decoding.
        loadUrlWithPlaceholder(imageView, url, ColorPlaceholder.getPlaceholder(url));
    }

    public static void loadUrlWithPlaceholder(ImageView imageView, String url, Drawable placeholder) {
        loadUrlWithOptions(imageView, url, placeholder, false);
    }

    public static void loadUrlWithOptions(ImageView imageView, String url, Drawable placeholder, boolean isCircle) {
        // An empty result after resolving clears the view's current image instead of leaving a
        // stale one, and no request is made.
        url = UrlUtils.resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
            return;
        }
        url = URLDecoder.decode(url);

        Context context = imageView == null ? null : imageView.getContext();
        if (!ContextChecker.isContextAlive(context)) {
            return;
        }
        GlideRequest<Drawable> requestBuilder = GlideManager.withContext(imageView.getContext()).load(url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        // A null placeholder is allowed and simply skips setting one.
        if (placeholder != null) {
            requestBuilder.placeholder(placeholder);
        }

        if (isCircle) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
        }

        requestBuilder.into(new DrawableImageViewTarget(imageView));
    }
}
