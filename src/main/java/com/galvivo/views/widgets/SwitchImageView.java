/*
 * Image view acting as a two-state switch: clicks flip the state, show the matching checked or
 * unchecked drawable and report the new state to an OnSwitcherListener. Drawables, optional tints,
 * the start state and whether clicks are ignored come from XML attributes. Each setter and the
 * click handler end in setSwitchStatus, so the shown image is refreshed after every change.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ddantxjia.android.R;

public class SwitchImageView extends AppCompatImageView implements View.OnClickListener {
    private Boolean switchStatus = false;
    /**
     * Only read during attribute parsing, so a view built without attributes keeps its click
     * listener whatever this field says.
     */
    private boolean clickDisabled = true;

    public interface OnSwitcherListener {
        void onSwitched(boolean isChecked);
    }

    public OnSwitcherListener listener;

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private int checkedTint, uncheckedTint;

    public SwitchImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // The view listens to its own clicks, and the clickDisabled attribute removes that
        // listener again.
        setOnClickListener(this);
        if (null == attrs) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchImageView);
        switchStatus = ta.getBoolean(R.styleable.SwitchImageView_switchStatus, false);
        clickDisabled = ta.getBoolean(R.styleable.SwitchImageView_clickDisabled, false);

        if (clickDisabled) {
            setOnClickListener(null);
        }

        // Missing image attributes fall back to the built-in checked and unchecked mipmaps.
        int checkedImageId = ta.getResourceId(R.styleable.SwitchImageView_checkedImage, R.mipmap.ic_switch_checked);
        int unCheckedImageId = ta.getResourceId(R.styleable.SwitchImageView_uncheckedImage, R.mipmap.ic_switch_unchecked);
        checkedDrawable = getResources().getDrawable(checkedImageId);
        uncheckedDrawable = getResources().getDrawable(unCheckedImageId);

        if (ta.hasValue(R.styleable.SwitchImageView_checkedTint)) {
            checkedTint = ta.getColor(R.styleable.SwitchImageView_checkedTint, Color.WHITE);
            // mutate gives this view its own drawable state, so the color filter does not tint
            // other users of the same resource.
            checkedDrawable = checkedDrawable.mutate();
            checkedDrawable.setColorFilter(checkedTint, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        if (ta.hasValue(R.styleable.SwitchImageView_uncheckedTint)) {
            uncheckedTint = ta.getColor(R.styleable.SwitchImageView_uncheckedTint, Color.WHITE);
            uncheckedDrawable = uncheckedDrawable.mutate();
            uncheckedDrawable.setColorFilter(uncheckedTint, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // Shows the drawable for the start state. Without attributes this line is never reached,
        // so both drawables stay null and the image stays empty until drawables are supplied.
        setSwitchStatus(switchStatus);
        ta.recycle();
    }

    public Boolean getSwitchStatus() {
        return switchStatus;
    }

    @Override
    public void onClick(View v) {
        // The state flips first, so the listener receives the new value, for example true after a
        // click on an unchecked switch.
        setSwitchStatus(!switchStatus);
        if (null != listener) {
            listener.onSwitched(switchStatus);
        }
    }

    public void setDrawableChecked(int resId) {
        this.checkedDrawable = getResources().getDrawable(resId);
        setSwitchStatus(switchStatus);
    }

    public void setDrawableChecked(Drawable drawable) {
        // A drawable passed here keeps its own colors; an earlier tint is applied to it only if
        // the tint setter is called again afterwards.
        this.checkedDrawable = drawable;
        setSwitchStatus(switchStatus);
    }

    public void setDrawableCheckedTint(int checkedTint) {
        this.checkedTint = checkedTint;
        if (checkedDrawable != null) {
            checkedDrawable = checkedDrawable.mutate();
            checkedDrawable.setColorFilter(checkedTint, PorterDuff.Mode.SRC_ATOP);
        }
        setSwitchStatus(switchStatus);
    }

    public void setDrawableUnCheckedTint(int uncheckedTint) {
        this.uncheckedTint = uncheckedTint;
        if (uncheckedDrawable != null) {
            uncheckedDrawable = uncheckedDrawable.mutate();
            uncheckedDrawable.setColorFilter(uncheckedTint, PorterDuff.Mode.SRC_ATOP);
        }
        setSwitchStatus(switchStatus);
    }

    public void setDrawableUnchecked(int resId) {
        this.uncheckedDrawable = getResources().getDrawable(resId);
        setSwitchStatus(switchStatus);
    }

    public void setDrawableUnchecked(Drawable drawable) {
        this.uncheckedDrawable = drawable;
        setSwitchStatus(switchStatus);
    }

    public void setOnSwitcherListener(OnSwitcherListener listener) {
        this.listener = listener;
    }

    /**
     * status is unboxed when picking the drawable, so passing null throws a NullPointerException.
     */
    public void setSwitchStatus(Boolean status) {
        this.switchStatus = status;
        setImageDrawable(switchStatus ? checkedDrawable : uncheckedDrawable);
        invalidate();
    }
}
