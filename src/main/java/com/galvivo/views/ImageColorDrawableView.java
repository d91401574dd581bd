/*
 * Turns a remote image into a diagonal colour gradient and shows it in this image view.
 * loadGradientFromUrl fetches the bitmap through the loader from LoaderHolder and samples five
 * pixels along its diagonal. It builds a top-left to bottom-right GradientDrawable from them and
 * hands it to Glide with a cross-fade. The previous gradient is used as the placeholder, so each
 * new one fades in over the last.
 */
package com.galvivo.views;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.gif.BitmapTarget;
import app.gif.GlideManager;
import app.gif.LoaderHolder;

public class ImageColorDrawableView extends AppCompatImageView {

    private Drawable gradient;
    private DrawableImageViewTarget loadCallback;
    private Drawable lastDrawable;

    public ImageColorDrawableView(Context context) {
        super(context);
    }

    public void loadGradientFromUrl(String url){
        LoaderHolder.getLoader().loadBitmap(getContext(), url, new BitmapTarget() {
            @Override
            public void onBitmapReady(@Nullable Bitmap resource) {
                super.onBitmapReady(resource);
                try {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    int[] colorArray = new int[5];
                    // Each sample steps a fifth of the size on both axes. For a 500×300 bitmap the
                    // samples are (0,0), (100,60), (200,120), (300,180) and (400,240).
                    for (int i = 0; i < 5; i++) {
                        colorArray[i] = resource.getPixel((width / 5) * i, (height / 5) * i);
                    }
                    // The target is created once and reused, so every load lands in this same view
                    // target.
                    if (loadCallback == null){
                        loadCallback = new DrawableImageViewTarget(ImageColorDrawableView.this);
                    }
                    gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorArray);
                    GlideManager.withContext(getContext()).load(gradient).placeholder(lastDrawable)
                            .transition(DrawableTransitionOptions.withCrossFade()).into(loadCallback);
                    lastDrawable = gradient;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private SparseArray<Drawable> drawableCache = new SparseArray<>();

    public ImageColorDrawableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageColorDrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
