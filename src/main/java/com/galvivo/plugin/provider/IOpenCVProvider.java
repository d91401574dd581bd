/*
 * Declares a module contract for searching a parent Bitmap. A color search uses an int threshold
 * and returns one Point, Points or Rects. A child Bitmap search uses a Double threshold and
 * returns a Rect.
 */
package com.galvivo.plugin.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import app.module.ModuleInitializer;

public interface  IOpenCVProvider extends ModuleInitializer {

    public Point findColor(Bitmap parent, int colorRgb, int threshold);

    public Point[] findColors(Bitmap parent, int colorRgb, int threshold);

    public Rect findImage(Bitmap parent, Bitmap child, Double threshold);

    public Rect[] findColorToRect(Bitmap parent, int colorRgb, int threshold);

    @Override
    void init(Context context);

}
