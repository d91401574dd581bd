/*
 * Shows a bitmap with a blurred copy whose opacity can be adjusted. setOriginBitmap displays the
 * original at once, blurs a copy on a pool thread, and posts the result back to the UI thread with
 * alpha 0. setBlurredLevel then sets how strongly the blurred copy shows.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ddantxjia.android.R;

import app.blur.BitmapBlur;
import app.thread.ThreadPoolManager;

public class BlurredView extends FrameLayout{
  private ImageView originalImage;
  private ImageView blurredImage;
  private ImageView overlayImage;

  public BlurredView(Context context) {
    this(context, null);
  }

  public BlurredView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BlurredView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_blurred, this);
    originalImage = findViewById(R.id.blur_origin_image);
    blurredImage = findViewById(R.id.blur_image);
    overlayImage = findViewById(R.id.blur_overlay_image);
  }

  public void setBlurredLevel(float level) {
    if (blurredImage != null) {
      // level is the blurred image's alpha. 0 hides the blur and 1 shows it fully opaque.
      blurredImage.setAlpha(level);
    }
  }

  public void setOriginBitmap(final Bitmap source) {
    if (source == null) {
      return;
    }
    originalImage.setImageBitmap(source);
    ThreadPoolManager.getInstance().submit(new Runnable() {
      @Override
      public void run() {
        if (blurredImage != null) {
          // The blur runs on the pool thread so it does not block the UI thread.
          final Bitmap blurred = BitmapBlur.blur(source, 30, false);
          // The view is updated on the UI thread through post.
          blurredImage.post(new Runnable() {
            @Override
            public void run() {
              if (blurredImage != null) {
                blurredImage.setImageBitmap(blurred);
                // Each new blur starts hidden. Any level set before the blur finished is reset to
                // 0 here.
                blurredImage.setAlpha(0f);
              }
            }
          });
        }

      }
    });
  }
}
