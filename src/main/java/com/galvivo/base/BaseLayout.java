/*
 * Sets scale, dp and density to the same rounded pixels-per-dp value, then builds the content in
 * init from every constructor; onReadAttributes runs only when an AttributeSet is given, and the
 * inflated root is the one child added here.
 */
package com.galvivo.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A FrameLayout that inflates its own layout: attributes are read first (onReadAttributes), then
 * getLayoutId (or the id given to the constructor) is inflated into it and onLayoutInflated gets
 * the inflated root. scale (also dp, density) is the number of pixels in one dp.
 */
public abstract class BaseLayout extends FrameLayout {
    public int scale;
    public int dp;
    public int density;
    private int layoutId;

    public BaseLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * A nonzero layoutId given here wins over getLayoutId; the other constructors leave it 0.
     */
    public BaseLayout(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        init(null);
    }

    private void init(AttributeSet attrs) {
        scale = Math.round(getResources().getDisplayMetrics().density);
        dp = scale;
        density = scale;
        if (attrs != null) {
            onReadAttributes(attrs);
        }
        // init runs inside the constructor, so a subclass's getLayoutId and both hooks are called
        // before that subclass's own fields are set.
        int id = layoutId != 0 ? layoutId : getLayoutId();
        View view = null;
        if (id != 0) {
            // Inflated with attachToRoot false and then added, so the view keeps its own layout
            // params inside this FrameLayout.
            view = LayoutInflater.from(getContext()).inflate(id, this, false);
            addView(view);
        }
        // Called even when nothing was inflated, with null.
        onLayoutInflated(view);
    }

    public int getLayoutId() {
        return 0;
    }

    protected void onReadAttributes(AttributeSet attrs) {
    }

    protected void onLayoutInflated(View view) {
    }

    public String getStringRes(int resId) {
        return getContext().getString(resId);
    }

    public int getColorCompat(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
