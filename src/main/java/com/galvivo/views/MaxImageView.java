/*
 * Image view whose picture and fill style come from the current skin. The XML attributes give a
 * skin drawable id and a default scale mode. setSkinDrawable fetches the drawable from SkinManager
 * and lets a skin string override the mode for the known page backgrounds. It then shows the
 * drawable as a stretched, cropped, start-aligned or tiled image. onDataChanged resets the mode to
 * 0 and applies the skin again.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ddantxjia.android.R;

import callback.DynamicDataCallback;
import app.player2.LayoutConfig;
import app.format.ScreenUtils;
import skin.SkinManager;

public class MaxImageView extends AppCompatImageView implements DynamicDataCallback {
    private int skinId;
    private int scaleMode;

    public MaxImageView(@NonNull Context context) {
        super(context);
        readAttributes(null);
    }

    private int resolveScaleMode(int resId) {
        // Only the six page-background drawables have a skin string. For those, fill maps to 1,
        // contain to 0, cover to 2 and repeat to 3. Any other value, or any other drawable, keeps
        // the current scaleMode.
        int skinKeyId = -1;
        if (resId == R.drawable.skin_home_page_bg_img) {
            skinKeyId = R.id.skin_home_page_bg_fill_mode;
        } else if (resId == R.drawable.skin_rank_page_bg_img) {
            skinKeyId = R.id.skin_rank_page_bg_fill_mode;
        } else if (resId == R.drawable.skin_room_page_bg_img) {
            skinKeyId = R.id.skin_room_page_bg_fill_mode;
        } else if (resId == R.drawable.skin_mine_page_bg_img) {
            skinKeyId = R.id.skin_mine_page_bg_fill_mode;
        } else if (resId == R.drawable.skin_points_page_bg_img) {
            skinKeyId = R.id.skin_points_page_bg_fill_mode;
        } else if (resId == R.drawable.skin_detail_page_bg_img){
            skinKeyId = R.id.skin_detail_page_bg_fill_mode;
        }
        if (skinKeyId != -1) {
            String data = SkinManager.getInstance().getSkinString(skinKeyId);
            if ("fill".equals(data)) {
                return 1;
            } else if ("contain".equals(data)) {
                return 0;
            } else if ("cover".equals(data)) {
                return 2;
            } else if ("repeat".equals(data)) {
                return 3;
            }
        }
        return scaleMode;
    }

    private void readAttributes(AttributeSet attributeSet) {
        // The single-argument constructor passes null here, leaving skinId and scaleMode at 0.
        if (attributeSet == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, com.galvivo.bird.R.styleable.MaxImageView);
        skinId = typedArray.getResourceId(1, 0);
        // Without a skin id, the attributes are recycled and no drawable is set.
        if (skinId == 0) {
            typedArray.recycle();
            return;
        }
        scaleMode = typedArray.getInt(0, 0);
        typedArray.recycle();
        setSkinDrawable(skinId);
    }

    private void setSkinDrawable(int defDrawable) {
        Drawable drawable = SkinManager.getInstance().getSkinDrawable(defDrawable);
        // A missing skin drawable clears both the background and the image.
        if (drawable == null) {
            setBackground(null);
            setImageDrawable(null);
        } else {
            scaleMode = resolveScaleMode(defDrawable);
            // Mode 3 needs a BitmapDrawable, because the cast below throws for any other type. The
            // tile bounds are the screen width by a third of the screen height.
            if (scaleMode == 3) {
                drawable.setBounds(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 3);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setDither(true);
                setBackground(bitmapDrawable);
            } else if (scaleMode == 1) {
                setScaleType(ScaleType.FIT_XY);
                setImageDrawable(drawable);
            } else if (scaleMode == 2) {
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageDrawable(drawable);
            } else {
                if (LayoutConfig.getInstance().isLargeScreen()) {
                    setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    setScaleType(ImageView.ScaleType.FIT_START);
                }
                setImageDrawable(drawable);
            }

            // Only one slot keeps the skin: a tiled background clears the image, and any other
            // mode clears the background. This way a mode change does not leave the old picture
            // behind.
            if (scaleMode == 3) {
                setImageDrawable(null);
            } else {
                setBackground(null);
            }
        }
    }

    @Override
    public void onDataChanged() {
        // Reset so the XML default does not carry over. A page background without a matching skin
        // string then falls to mode 0.
        scaleMode = 0;
        setSkinDrawable(skinId);
    }

    public MaxImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MaxImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }
}
