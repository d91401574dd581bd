/*
 * Shows a lock toggle and a mute toggle and keeps their states in the locked and muted fields. A
 * tap on either toggle flips the matching field, refreshes the button and reports the new state to
 * the LockVolumeListener. While locked, the whole layout becomes clickable; a tap on it shows the
 * lock button, hides the volume button and queues a message that animates both buttons out after
 * 3000 ms.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.base.BaseLayout;
import com.galvivo.player.ViewAnimUtils;
import com.galvivo.player.R;
import com.galvivo.views.widgets.SwitchImageView;

public class LayoutLockVolume extends BaseLayout implements View.OnClickListener {


    public SwitchImageView lockButton;

    private SwitchImageView volumeButton;

    private LockVolumeListener clickListener;

    private boolean locked;

    private boolean muted;

    /**
     * Locking installs this class as the layout's click listener and unlocking clears it;
     * setClickable comes after because setting a listener can switch clickable on. The locked
     * field is not written here, so callers keep it in step, as setLockEnable does.
     */
    public void updateLockState(boolean locked) {
        if (lockButton == null) return;
        setOnClickListener(locked ? this : null);
        setClickable(locked);
        lockButton.setSwitchStatus(locked);
    }

    public void updateVolumeState(boolean muted) {
        if (volumeButton == null) return;
        volumeButton.setSwitchStatus(muted);
    }

    @Override
    protected void onLayoutInflated(View containerView) {
        lockButton = findViewById(R.id.OooO0o);
        volumeButton = findViewById(R.id.OooO0oO);

        // Both states start false and are pushed to the buttons before the click handlers are
        // attached.
        locked = false;
        muted = false;

        setLockEnable(locked);
        setMuteEnable(muted);

        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field flips before updateLockState so the button and the listener both see
                // the new value.
                locked = !locked;
                updateLockState(locked);
                if (clickListener != null) {
                    clickListener.onLockChanged(view, locked);
                }
            }
        });

        volumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                muted = !muted;
                updateVolumeState(muted);
                if (clickListener != null) {
                    clickListener.onMuteChanged(view, muted);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.OooOO0O;
    }

    /**
     * Reached only while locked, since updateLockState registers this listener only then; each tap
     * restarts the 3000 ms hide timer in showLockButton.
     */
    @Override
    public void onClick(View view) {
        lockButton.setVisibility(View.VISIBLE);
        // Reads the lock state from the button's switch status rather than from the locked field.
        if (lockButton != null && lockButton.getSwitchStatus()) {
            volumeButton.setVisibility(View.GONE);
        } else {
            volumeButton.setVisibility(View.VISIBLE);
        }
        showLockButton();
    }

    public void setLockEnable(boolean enable) {
        locked = enable;
        updateLockState(enable);
    }

    public void setMuteEnable(boolean enable) {
        muted = enable;
        updateVolumeState(enable);
    }

    private boolean visibilityEnabled = true;

    /**
     * Showing is refused while visibilityEnabled is false, but hiding always goes through; an
     * unchanged visibility returns early so a repeated call doesn't restart the animation.
     */
    public void setLockBtnVisibility(int visibility) {
        if (!visibilityEnabled && visibility == View.VISIBLE) return;
        if (lockButton == null) return;
        if (visibility == lockButton.getVisibility()) return;
        ViewAnimUtils.animateVisibility(lockButton, visibility == View.VISIBLE);
    }

    public void setVolumeBtnVisibility(int visibility) {
        if (volumeButton == null) return;
        if (visibility == volumeButton.getVisibility()) return;
        ViewAnimUtils.animateVisibility(volumeButton, visibility == View.VISIBLE);
    }


    /**
     * Every message, whatever its what, hides both buttons; showLockButton is the only sender
     * here.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setLockBtnVisibility(View.GONE);
            setVolumeBtnVisibility(View.GONE);
        }
    };

    private void showLockButton() {
        if (lockButton == null) return;
        lockButton.setVisibility(View.VISIBLE);
        // Removing the pending message first keeps a single timer, so the buttons hide 3000 ms
        // after the latest tap.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void setOnViewClickListener(LockVolumeListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface LockVolumeListener {

        void onLockChanged(View v, boolean locked);

        void onMuteChanged(View v, boolean muted);
    }


    public void setOrientation(int orientation) {

    }


    public LayoutLockVolume(Context context) {

        super(context);

    }

    public LayoutLockVolume(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public LayoutLockVolume(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }
}
