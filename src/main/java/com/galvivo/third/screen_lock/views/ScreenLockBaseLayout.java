package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class ScreenLockBaseLayout extends RelativeLayout {

    private int layoutId;

    private View contentView;

    /**
     * Pixels per dp, rounded; used by subclasses to size offsets.
     */
    protected int unitSize = 1;

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public ScreenLockBaseLayout(Context context) {
        super(context);
        initLayout();
    }

    public ScreenLockBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ScreenLockBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Called from the constructor, before subclass fields are initialised, so bindViews must not
     * rely on subclass field initialisers.
     */
    private void initLayout() {
        unitSize = dpToPx(getContext(), 1);
        layoutId = getLayoutId();
        // A layout id of -1 inflates nothing and passes null to bindViews.
        if (layoutId != -1) {
            // The layout is attached to this view, so the returned view is this layout itself.
            contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        }
        bindViews(contentView);
    }

    protected abstract void bindViews(View contentView);

    /**
     * 必须
     */
    public abstract int getLayoutId();

    public String getStringById(int id) {
        return getResources().getString(id);
    }
}
