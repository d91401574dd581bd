/*
 * Adds a clickable entry point to the engineer screen that is shown only while
 * EngineerConfig.enabled is true. It registers itself with ConfigListeners when built, so it can
 * show or hide itself on each config change, and it unregisters when detached from its window.
 */
package com.galvivo.engineer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;

public class EngineerEnterLayout extends RelativeLayout implements View.OnClickListener, ConfigListeners.ConfigListener {

    private View contentView;

    public EngineerEnterLayout(Context context) {
        super(context);
        initView();
    }

    public EngineerEnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EngineerEnterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout and returns that root, so contentView
        // is this view, and the click listener covers the whole entry.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_engineer_enter, this);
        contentView.setOnClickListener(this);
        setVisibility(EngineerConfig.getInstance().enabled ? View.VISIBLE : View.GONE);
        // File logging follows the same enabled flag, but it is set only once, at construction,
        // not on later config changes.
        LogUtil.setEnableFileLog(EngineerConfig.getInstance().enabled);
        ConfigListeners.addListener(this);
    }

    @Override
    public void onConfigChanged(EngineerConfig config) {
        // Reads the singleton instead of the argument; save and the first load in getInstance both
        // assign the singleton before notifying, so the two are the same object.
        setVisibility(EngineerConfig.getInstance().enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        EngineerActivity.start(v.getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConfigListeners.removeListener(this);
    }
}
