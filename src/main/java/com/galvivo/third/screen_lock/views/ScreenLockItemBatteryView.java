/*
 * Lock-screen item that shows the charging state as a level text and a BatteryProgressView.
 * bindViews finds both views and builds the target ItemState, hidden at alpha 0 and offset by the
 * base dimension plus 60 × unitSize, which the base class reads through getTargetModel.
 * updateBattery copies title, scale and mode from a ScreenConfig into the views. It does nothing
 * before bindViews has run or when given null.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvivo.third.R;

import app.screen.ScreenConfig;

/**
 * 锁屏充电状态展示
 */
public class ScreenLockItemBatteryView extends ScreenLockBaseItemView {

    private ItemState targetModel;
    private BatteryViews viewHolder;
    private float dimenBase;

    static class BatteryViews {
        BatteryProgressView progressView;
        TextView levelText;

        BatteryViews(View view) {
            progressView = view.findViewById(R.id.battery_progress);
            levelText = view.findViewById(R.id.tv_battery_level);
        }
    }

    @Override
    protected void bindViews(View rootView) {
        viewHolder = new BatteryViews(rootView);
        dimenBase = getResources().getDimension(R.dimen.screen_lock_item_base);
        targetModel = new ItemState();
        // unitSize comes from ScreenLockBaseItemView; this item targets a position 60 units past
        // the base dimension.
        targetModel.translationY = dimenBase + unitSize * 60;
        targetModel.alpha=0;//初始隐藏
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_item_battery;
    }

    @Override
    protected ItemState getTargetModel() {
        return targetModel;
    }

    /**
     * The views exist only after bindViews, so early updates are dropped rather than saved for
     * later.
     */
    public void updateBattery(ScreenConfig screenModel) {
        if (viewHolder == null)
            return;
        if (screenModel == null)
            return;
        viewHolder.levelText.setText(screenModel.title);
        viewHolder.progressView.setProgress(screenModel.scale);
        viewHolder.progressView.setStatus(screenModel.mode);
    }

    public ScreenLockItemBatteryView(Context context) {
        super(context);
    }

    public ScreenLockItemBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockItemBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
