/*
 * Draws a stroked frame over the canvas clip bounds, then paints over the middle of each edge in a
 * second color so that only the corners keep the frame color. The stroke width and the corner
 * length both come from one dp converted to pixels. Alpha and color filter go to the shared paint,
 * so they affect both passes.
 */
package com.galvivo.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.format.DensityUtil;

public class BorderDrawable extends Drawable {
  private Paint paint;
  private int borderWidth = 1;

  public BorderDrawable() {
    // One dp in pixels. The stroke is four of these and each corner arm is ten, so on a 2x screen
    // the stroke is 8px and each corner arm is 20px.
    borderWidth = DensityUtil.dpToPx(1.0F);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(borderWidth * 4);
    paint.setStyle(Paint.Style.STROKE);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    Rect bounds = canvas.getClipBounds();
    paint.setColor(0xFFDDDDDD);
    // A stroked rect is centered on the clip edges, so only the inner half of the stroke shows.
    // This pass paints the whole frame in the frame color.
    canvas.drawRect(bounds, paint);

    float hPadding = borderWidth * 10;
    float strokeWidth = paint.getStrokeWidth();
    // These lines cover every edge except hPadding at both ends. The bottom and right lines sit
    // half a stroke inside so they cover exactly the visible half of the frame, while the top and
    // left lines are drawn at 0.
    paint.setColor(0xFFFFFFFF);
    canvas.drawLine(bounds.left + hPadding, 0, bounds.right - hPadding, 0, paint);
    canvas.drawLine(bounds.left + hPadding, bounds.bottom - strokeWidth / 2,
      bounds.right - hPadding,
      bounds.bottom - strokeWidth / 2, paint);
    canvas.drawLine(0, bounds.top + hPadding, 0, bounds.bottom - hPadding, paint);
    canvas.drawLine(bounds.right - strokeWidth / 2, bounds.top + hPadding, bounds.right -
      strokeWidth / 2, bounds.bottom - hPadding,
      paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSPARENT;
  }
}
