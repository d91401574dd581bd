/*
 * Static helpers for loading images into ImageViews through the loader from LoaderHolder, using
 * the application context. Several paths first pass the URL through UrlUtils.resolveUrl, handle an
 * empty result without a request, and URL-decode the rest. An empty result clears the view, shows
 * a placeholder or shows the default avatar. loadCoverImage instead builds its own Glide request
 * with center-crop and rounded corners, using the lazily cached imageRadius.
 */
package app.player2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ddantxjia.android.R;

import java.net.URLDecoder;

import app.device2.DensityUtils;
import app.gif.ContextChecker;
import app.gif.GlideManager;
import app.gif.LoaderHolder;
import app.http.UrlUtils;
import app.log.Logger;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import gifoption.GifDecodeOptions;

public class ImageLoader {
  /**
   * Corner radius in pixels for cover images; 0 means it has not yet been read from
   * R.dimen.movie_image_radius.
   */
  public static int imageRadius = 0;

  public static void preloadImage(Context context, String imageUrl) {
    // Preloading uses AppContext.getContext() rather than the context passed in.
    imageUrl = UrlUtils.resolveUrl(imageUrl);
    LoaderHolder.getLoader().preload(AppContext.getContext(), imageUrl);
  }

  public static void loadLocalImage(ImageView imageView, int drawableId) {
    LoaderHolder.getLoader().loadResource(AppContext.getContext(), imageView, drawableId);
  }

  public static void loadCoverImage(ImageView imageView, String imageUrl) {
    imageUrl = UrlUtils.resolveUrl(imageUrl);
    if (TextUtils.isEmpty(imageUrl)) {
      imageView.setImageBitmap(null);
      return;
    }

    // URLDecoder.decode(String) uses the platform default charset and also turns '+' into a space.
    imageUrl = URLDecoder.decode(imageUrl);
    if (!ContextChecker.isContextAlive(imageView != null ? imageView.getContext() : null)) {
      return;
    }

    // Read once and then cached. A dimension that truncates to 0 is read again on every call.
    if (imageRadius == 0)
      imageRadius =
          (int) imageView.getResources().getDimension(R.dimen.movie_image_radius);

    // Center-crop runs before rounding, so the corners are cut from the final cropped bitmap.
    RequestOptions requestOptions =
            RequestOptions.bitmapTransform(
                    new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners(imageRadius)))
                    .skipMemoryCache(false);

    GlideManager.withContext(AppContext.getContext())
        .load(imageUrl)
        .placeholder(R.drawable.default_cover_bg)
        .set(GifDecodeOptions.DISABLE_GIF, Boolean.FALSE)
        .apply(requestOptions)
        .into(imageView);
  }

  public static void loadImageWithPlaceholder(
      ImageView imageView, String imageUrl, int placeholderDrawableResId) {
    // Uses radius 0; the placeholder resource id is turned into a Drawable via AppContext.
    loadImageWithResId(imageView, imageUrl, 0, placeholderDrawableResId);
  }

  public static void loadAvatar(ImageView imageView, String url) {
    // An empty url shows the default avatar. Other urls go to the loader without resolveUrl or
    // decoding, along with 20 dp converted to pixels.
    if (TextUtils.isEmpty(url)) {
      imageView.setImageResource(R.mipmap.ic_default_avatar);
      return;
    }
    LoaderHolder.getLoader()
        .loadPlaceholder(
            AppContext.getContext(),
            imageView,
            url,
            DensityUtils.dp2px(AppContext.getContext(), 20),
            R.mipmap.ic_default_avatar);
  }

  public static void loadImage(ImageView imageView, String url) {
    url = UrlUtils.resolveUrl(url);
    if (TextUtils.isEmpty(url)) {
      imageView.setImageBitmap(null);
      return;
    }
    url = URLDecoder.decode(url);
    Logger.log(url);
    LoaderHolder.getLoader().loadUrl(AppContext.getContext(), imageView, url);
  }

  public static void loadImageUrl(ImageView imageView, String url) {
    // Loads the URL exactly as given, with no resolving, empty check or decoding.
    LoaderHolder.getLoader().loadUrl(AppContext.getContext(), imageView, url);
  }

  public static void loadImageWithResId(
      ImageView imageView, String imageUrl, int radius, int placeholderDrawableResId) {
    loadImageWithDrawable(
        imageView, imageUrl, radius, AppContext.getDrawableRes(placeholderDrawableResId));
  }

  public static void loadImageWithDrawable(
      ImageView imageView, String imageUrl, int radius, Drawable placeholderDrawable) {
    imageUrl = UrlUtils.resolveUrl(imageUrl);
    // An empty URL shows the placeholder directly instead of starting a request.
    if (TextUtils.isEmpty(imageUrl)) {
      imageView.setImageDrawable(placeholderDrawable);
      return;
    }
    imageUrl = URLDecoder.decode(imageUrl);
    LoaderHolder.getLoader()
        .loadRounded(AppContext.getContext(), imageView, imageUrl, radius, placeholderDrawable);
  }
}
