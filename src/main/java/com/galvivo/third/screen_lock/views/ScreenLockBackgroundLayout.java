package com.galvivo.third.screen_lock.views;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvivo.third.R;

import java.io.File;
import java.lang.ref.WeakReference;

import app.player2.SpTools;
import app.player2.AppContext;

import app.format.HashUtil;

import app.blur.BitmapBlur;

import app.fileutil.FileUtils;

import app.format.BitmapSaver;
import app.format.FileStorage;
import app.format.ScreenUtils;

/**
 * Shows the blurred system wallpaper, cached on disk and keyed by a pixel signature so the blur
 * runs only when the wallpaper changes.
 */
public class ScreenLockBackgroundLayout extends FrameLayout implements Runnable {

    /**
     * Holds the layout weakly so a pending message does not keep a detached view alive; must be
     * built on the UI thread so its messages run there.
     */
    private static class BackgroundHandler extends Handler {

        private WeakReference<ScreenLockBackgroundLayout> layoutRef;

        public BackgroundHandler(ScreenLockBackgroundLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (layoutRef.get() == null) {
                return;
            }
            // -1 shows the prepared wallpaperBitmap, -2 shows the bundled default image.
            if (msg.what == -1) {
                layoutRef.get().setWallpaperBitmap(layoutRef.get().wallpaperBitmap);
            }
            if (msg.what == -2) {
                layoutRef.get().showDefaultBackground();
            }
        }
    }

    private Bitmap wallpaperBitmap;

    private String wallpaperSignature = "";
    private BackgroundHandler handler;
    private String wallpaperKey = "screen_lock_wallpaper_key";
    private boolean loading = false;
    private float overlayAlpha;
    private boolean foregroundEnabled = false;

    private boolean isWallpaperChanged() {
        Bitmap bitmap = getWallpaperBitmap();
        if (bitmap == null) {
            return false;
        }
        // Also refreshes wallpaperSignature, which saveWallpaperCache stores.
        return !SpTools.getInstance().getString(wallpaperKey, "").equals(computeSignature(50, bitmap));
    }

    private void blurBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        wallpaperBitmap = BitmapBlur.blur(bitmap, 40, false);
    }

    private void cropCenter(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Crops the widest part that matches the screen ratio, centred: a 200x100 bitmap on a 0.5
        // ratio screen becomes 50x100 starting at x=75.
        float screenRatio = ScreenUtils.getScreenWidth() / (float) ScreenUtils.getScreenHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int x = 0, y = 0, width = bitmapWidth, height = bitmapHeight;
        if ((bitmapWidth / (float) bitmapHeight) > screenRatio) {
            width = (int) (bitmapHeight * screenRatio);
        } else {
            height = (int) (bitmapWidth / screenRatio);
        }
        x = (bitmapWidth - width) / 2;
        y = (bitmapHeight - height) / 2;
        if (x < 0 || y < 0 || width <= 0 || height <= 0) {
            return;
        }
        wallpaperBitmap = Bitmap.createBitmap(bitmap, x, y, width, height, null, false);
    }

    private void shrinkBitmap(Bitmap bitmap) {
        // Shrinking to a tenth first makes the blur and the saved file cheap; bitmaps under 10 px
        // on a side give a zero size.
        wallpaperBitmap = FileStorage.scale(bitmap, bitmap.getWidth() / 10, bitmap.getHeight() / 10);
    }

    private void startLoading() {
        // Created here on the constructing thread so results are delivered to the UI thread.
        handler = new BackgroundHandler(this);
        new Thread(this).start();
    }

    private Bitmap loadCachedBitmap() {
        try {
            return FileStorage.load(getCachePath());
        } catch (Throwable e) {
            return null;
        }
    }

    private void saveWallpaperCache(Bitmap bitmap) {
        // Old cache is removed before the new file is written; the signature is stored last, so a
        // failed save leaves no matching key.
        FileUtils.renameAndDelete(new File(getCachePath()));
        BitmapSaver.saveBitmap(getCachePath(), bitmap);
        SpTools.getInstance().putString(wallpaperKey, wallpaperSignature);
    }


    private void showDefaultBackground() {
        try {
            Glide.with(AppContext.getContext()).load(R.mipmap.screen_lock_default_background).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (resource != null) {
                        try {
                            ScreenLockBackgroundLayout.this.setBackgroundDrawable(resource);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getCachePath() {
        // Ensures the folder exists on every call.
        String dir = getContext().getCacheDir().getPath() + "/cache/wallpaper/";
        FileUtils.mkdirsForFile(dir);
        return dir + "wallpaper_tmp.jpg";
    }

    private void setWallpaperBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        BitmapDrawable bmpDrawable = new BitmapDrawable(bitmap);
        setBackgroundDrawable(bmpDrawable);
    }

    public ScreenLockBackgroundLayout(@NonNull Context context) {
        super(context);
        startLoading();
    }

    public ScreenLockBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startLoading();
    }

    public ScreenLockBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startLoading();
    }

    // Hashes the low bytes of the first pixels of the left column to detect wallpaper changes
    public String computeSignature(int samples, Bitmap bitmap) {
        try {
            byte[] pixels = new byte[samples];
            for (int i = 0; i < samples; i++) {
                pixels[i] = (byte) bitmap.getPixel(0, i);
            }
            return HashUtil.hexDigest(pixels, "MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public void setOverlayAlpha(float alpha) {
        this.overlayAlpha = alpha;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!foregroundEnabled) {
            return;
        }
        // Overlay alpha 0..1 maps to 0..100 of 255, so the darkening never becomes fully opaque.
        canvas.drawColor(Color.argb((int) (overlayAlpha * 100), 0, 0, 0));
    }

    public Bitmap getWallpaperBitmap() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
        Drawable wallpaperDrawable = wallpaperManager.peekDrawable();
        if (wallpaperDrawable == null) {
            return null;
        }
        // Assumes the peeked wallpaper is a BitmapDrawable; any other type throws and is caught by
        // run.
        Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        wallpaperSignature = computeSignature(50, wallpaperBitmap);
        return wallpaperBitmap;
    }


    @Override
    public void run() {
        // Guards against overlapping loads; the flag stays set if the run returns early, so later
        // runs on this instance do nothing.
        if (loading) {
            return;
        }
        loading = true;
        try {
            wallpaperBitmap = loadCachedBitmap();
            if (wallpaperBitmap != null) {
                if (!isWallpaperChanged()) {
                    handler.sendEmptyMessage(-1);
                    return;
                }
            } else {
                // With no cache the default image is shown at once while the wallpaper is
                // processed.
                handler.sendEmptyMessage(-2);
            }
            wallpaperBitmap = getWallpaperBitmap();
            if (wallpaperBitmap == null) {
                return;
            }
            // Order matters: shrink, crop, then blur, each replacing wallpaperBitmap with its
            // result.
            shrinkBitmap(wallpaperBitmap);
            cropCenter(wallpaperBitmap);
            // cropCenter leaves the shrunk bitmap when its sizes are invalid, so this holds only
            // when the shrink produced null.
            if (wallpaperBitmap == null) {
                handler.sendEmptyMessage(-2);
                return;
            }
            blurBitmap(wallpaperBitmap);
            saveWallpaperCache(wallpaperBitmap);
            handler.sendEmptyMessage(-1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loading = false;
    }


    public void setForegroundEnable(boolean enable) {
        foregroundEnabled = enable;
    }
}
