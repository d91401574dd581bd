/*
 * TextView-style widget with compound drawables that follows skin switching. A SkinHelper handles
 * the background and a TextSkinHelper handles text appearance and compound drawable ids, and
 * applySkin runs both. An attribute read in onReadAttribute is resolved through SkinManager to a
 * color resource, which setCompoundDrawables uses to tint each non-null drawable before passing
 * them to the superclass.
 */
package com.galvivo.feature.skin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.galvivo.views.widgets.TextDrawableView;

import app.player2.AppContext;

import skin.SkinManager;

import app.util2.DrawableUtils;

import skin.DynamicDataCallback;
import skin.SkinHelper;
import skin.TextSkinHelper;

/**
 * 支持换肤的 TextDrawableView
 */
public class SkinTextDrawableView extends TextDrawableView implements DynamicDataCallback {
    /**
     * 是否有设置 tint 颜色，并且返回该颜色资源 ID，如果没有，值为 -1
     */
    private int tintColorResId = -1;

    /**
     * View 背景资源 id 的处理
     */
    private SkinHelper skinHelper;
    /**
     * Records text appearance and compound drawable resource ids so that applySkin can reload them
     * from the current skin.
     */
    private TextSkinHelper textSkinHelper;

    public SkinTextDrawableView(Context context) {
        this(context, null);
    }

    public SkinTextDrawableView(Context context, AttributeSet attrs) {
        // Falls back to the platform textViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
        if (textSkinHelper != null) {
            textSkinHelper.applySkin();
        }
    }

    @Override
    protected void onReadAttribute(int attr, TypedArray typedArray) {
        super.onReadAttribute(attr, typedArray);

        // Only this attribute index is handled here; all others go only to the superclass.
        if (attr == 4) {
            final int resId = typedArray.getResourceId(attr, -1);
            // getResourceId returns the -1 default when the attribute is absent, so tintColorResId
            // keeps -1 and no tint is applied.
            if (resId > -1) {
                // SkinManager maps the resource id to the color resource for the active skin.
                tintColorResId = SkinManager.getInstance().getColorRes(AppContext.getContext(), resId);
            }
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Null while the superclass constructor runs, because the helpers are created only after
        // super() returns.
        if (skinHelper != null) {
            skinHelper.updateBackground(resId);
        }
    }

    @Override
    public void setCompoundDrawableTintList(@Nullable ColorStateList tint) {
        super.setCompoundDrawableTintList(tint);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        // 先用属性配置
        if (tintColorResId != -1) {
            // The tint is applied to each drawable before the superclass stores it; a value of -1
            // means no tint was configured.
            if (left != null) {
                DrawableUtils.setTintColor(left, tintColorResId);
            }
            if (right != null) {
                DrawableUtils.setTintColor(right, tintColorResId);
            }
            if (top != null) {
                DrawableUtils.setTintColor(top, tintColorResId);
            }
            if (bottom != null) {
                DrawableUtils.setTintColor(bottom, tintColorResId);
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top,
                                                                @DrawableRes int end, @DrawableRes int bottom) {
        // The superclass sets the drawables first, then the ids are recorded so a later applySkin
        // can reload them.
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (textSkinHelper != null) {
            textSkinHelper.setCompoundDrawablesRelativeIds(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top,
                                                        @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textSkinHelper != null) {
            textSkinHelper.setCompoundDrawablesIds(left, top, right, bottom);
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Forwards to the two-argument overload so the helper records the style in both cases.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textSkinHelper != null) {
            textSkinHelper.setTextAppearanceRes(context, resId);
        }
    }

    public SkinTextDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both helpers are created and initialized from the same attributes and default style that
        // were passed to super().
        skinHelper = new SkinHelper(this);
        skinHelper.init(attrs, defStyleAttr);

        textSkinHelper = TextSkinHelper.create(this);
        textSkinHelper.init(attrs, defStyleAttr);
    }

}
