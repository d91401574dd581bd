/*
 * Shows the current time on a lock-screen item and builds the scaled, shifted ItemState that the
 * base view obtains through getTargetModel. bindViews runs with the view inflated from
 * getLayoutId: it finds the time text, reads the margin and gap dimensions, computes the target
 * state and fills in the time once. refreshTime can then be called whenever the text should
 * update.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galvivo.third.R;

import screen.CallbackAdapter;

import app.format.DensityUtil;

public class ScreenLockItemTimeView extends ScreenLockBaseItemView {

    private TimeHolder timeHolder;
    private float topMargin;
    private float minGap;
    private float offsetY;
    private ItemState targetModel;

    public ScreenLockItemTimeView(Context context) {
        super(context);
    }

    public ScreenLockItemTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockItemTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.screenLockItemTime;
    }

    @Override
    protected void bindViews(View self) {
        timeHolder = new TimeHolder(self);
        topMargin = getResources().getDimension(R.dimen.screenLockTimeTop);
        minGap = getResources().getDimension(R.dimen.screenLockTimeGap);
        // offsetY is the top margin less the minimum gap, and it serves as the vertical anchor for
        // the shrunken item.
        offsetY = topMargin - minGap;

        float widthDimen = getResources().getDimension(R.dimen.screenLockTimeWidth);
        float heightDimen = DensityUtil.dpToPx(64.0f);

        float scale = 0.413f;
        // Shifts left by half the scaled width. For example, a width of 300px gives -300 × 0.413 ×
        // 0.5 = -61.95px.
        float transX = -widthDimen * scale * 0.5f;
        // Takes half the scaled 64dp height off offsetY. At 2px per dp that is 128 × 0.413 × 0.5 =
        // 26.432px.
        float transY = offsetY - (heightDimen * scale * 0.5f);
        targetModel = new ItemState(transX, transY);
        targetModel.scaleY = scale;
        targetModel.scaleX = scale;

        refreshTime();
    }

    public void refreshTime() {
        // timeHolder is null until bindViews has run, so earlier calls do nothing.
        if (timeHolder == null) return;

        timeHolder.timeText.setText(CallbackAdapter.getCurrentTime());
    }

    @Override
    protected ItemState getTargetModel() {
        return targetModel;
    }

    static class TimeHolder {
        TextView timeText; // 时间文本

        TimeHolder(View self) {
            timeText = self.findViewById(R.id.tvScreenLockTime);
        }
    }
}
