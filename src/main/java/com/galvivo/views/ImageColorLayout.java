/*
 * Plain view whose only content is its background: setColor paints a solid colour, and setImageRes
 * installs a drawable.
 */
package com.galvivo.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class ImageColorLayout extends View {
    public ImageColorLayout(Context context) {
        super(context);
    }

    public void setColor(@ColorInt int color){
        setBackgroundColor(color);
    }

    public void setImageRes(Drawable resId){
        // A null drawable falls back to a white background instead of leaving the old one.
        if (resId == null){
            setColor(Color.WHITE);
            return;
        }
        setBackground(resId);
    }

    public ImageColorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageColorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
