package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvivo.third.R;

import app.screen.ScreenConfig;
import app.screen.ScreenTextHelper;

public class MoviePlayBatteryView extends ScreenLockBaseItemView {


    private ItemState targetState;

    public MoviePlayBatteryView(Context context) {
        super(context);
    }

    public MoviePlayBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviePlayBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewHolder viewHolder;
    private float baseOffset;

    @Override
    protected void bindViews(View view) {
        viewHolder = new ViewHolder(view);
        baseOffset = getResources().getDimension(R.dimen.screen_lock_battery_offset);
        targetState = new ItemState();
        // Target sits 60 dp below plus the resource offset, fully transparent, so the view slides
        // down and fades as the interpolation nears 1.
        targetState.translationY = unitSize * 60 + baseOffset;
        targetState.alpha = 0;
    }

    /**
     * Ignored until views are bound or when config is null.
     */
    public void bindBatteryInfo(ScreenConfig config) {
        if (viewHolder != null && config != null) {
            viewHolder.progressView.setProgress(config.scale);
            viewHolder.progressView.setStatus(config.mode);
            viewHolder.statusText.setText(ScreenTextHelper.getBatteryText());
        }
    }

    static class ViewHolder {
        BatteryProgressView progressView;
        TextView statusText;

        ViewHolder(View view) {
            progressView = view.findViewById(R.id.battery_progress);
            statusText = view.findViewById(R.id.battery_text);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_play_battery_view;
    }

    @Override
    protected ItemState getTargetModel() {
        return targetState;
    }
}
