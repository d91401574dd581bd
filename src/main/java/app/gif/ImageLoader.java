package app.gif;

import Oooo0oo.o0000OO0_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.o0ooOOo_2;

import java.net.URLDecoder;

import o000oOoO.o00Oo0_2;

import app.http.UrlUtils;

import app.player2.AppContext;

import app.format.ColorPlaceholder;

public class ImageLoader {
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed() exists only from API 17, so older devices check only isFinishing().
            return Build.VERSION.SDK_INT >= 17
                    ? (!activity.isDestroyed() && !activity.isFinishing())
                    : !activity.isFinishing();
        }
        // Non-Activity contexts are treated as alive.
        return true;
    }

    public void loadResource(Context context, ImageView imageView, int drawableId){
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .OooOOo0(drawableId)
                    .o0ooOoO(imageView);
        } else {
            GlideManager.withContext(context)
                    .OooOOo0(drawableId)
                    .o0ooOoO(imageView);
        }
    }

    public void loadUrl(Context context, ImageView imageView, String imageUrl){
        // An empty resolved URL ends the call before any request is made.
        String url = UrlUtils.resolveUrl(imageUrl);
        if(TextUtils.isEmpty(url))return;
        // Decoding happens after resolving, so the decoded string is both the request URL and the
        // placeholder key.
        url = URLDecoder.decode(url);
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .OooOOo(url)
                    .OoooOOO(ColorPlaceholder.getPlaceholder(url))
                    .o00oO0O(new o00Oo0_2(imageView));
        } else {
            GlideManager.withContext(context)
                    .OooOOo(url)
                    .OoooOOO(ColorPlaceholder.getPlaceholder(url))
                    .o00oO0O(new o00Oo0_2(imageView));
        }
    }

    public void loadWithOptions(Context context, @NonNull ImageView imageView,
                                String imageUrl, com.bumptech.glide.request.OooO_2 options){
        if (!isContextAlive(context)) return;
        if (context instanceof Activity) {
            GlideManager.withActivity((Activity) context)
                    .OooOOo(imageUrl)
                    .OooO00o(options)
                    .o00oO0O(new o00Oo0_2(imageView));
        } else {
            GlideManager.withContext(context)
                    .OooOOo(imageUrl)
                    .OooO00o(options)
                    .o00oO0O(new o00Oo0_2(imageView));
        }
    }


    public void loadPlaceholder(Context context, ImageView imageView, String imageUrl,
                                int radius, @DrawableRes int placeholderRes){
        loadRounded(context, imageView, imageUrl, radius, AppContext.getDrawableRes(placeholderRes));
    }

    public void loadBitmap(Context context, String imageUrl, final BitmapTarget target){
        // The target still gets a null bitmap, so callers waiting on it are always called back.
        if (!isContextAlive(context)) {
            if (target != null) target.onBitmapReady(null);
            return;
        }
        GlideManager.withContext(context).OooO0O0()
                .o000OOo(imageUrl)
                .o00oO0O(target);
    }


    public void loadRounded(Context context, ImageView imageView, String imageUrl,
                            int radius, Drawable placeholder) {
        String url = UrlUtils.resolveUrl(imageUrl);
        if (TextUtils.isEmpty(url)) return;
        url = URLDecoder.decode(url);
        if (!isContextAlive(context)) return;
        GlideRequest<Drawable> request = (context instanceof Activity)
                ? GlideManager.withActivity((Activity) context).OooOOo(url)
                : GlideManager.withContext(context).OooOOo(url);
        // Radius 0 or less adds no transformations.
        if (radius > 0) {
            request = request.o0000o0o(
                    new com.bumptech.glide.load.resource.bitmap.OooOOO_2(),
                    new o0ooOOo_2(radius));
        }
        request
                .Ooooo00(OoooO00.OooOOO0_2.OooO0O0, false)
                .OoooOOO(placeholder)
                .o0000o(o0000OO0_2.OooO0oo())
                .o00oO0O(new o00Oo0_2(imageView));
    }

    public void preload(Context context, String imageUrl) {
        // Only a null context is rejected here; no liveness check is made.
        if (context == null) return;
        GlideManager.withContext(context)
                .OooOOo(imageUrl)
                .OooooOO(true)
                .OooO0oo(com.bumptech.glide.load.engine.OooOOO0_2.OooO0OO)
                .OoooOOo(Priority.LOW)
                .o000000o();
    }

}
