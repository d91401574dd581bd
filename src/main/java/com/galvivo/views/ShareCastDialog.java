/*
 * A dialog that gates casting behind a share. While attached, it registers itself in a static weak
 * reference, so an Activity can call tryShareCast to reach it. That check consumes ActivityShare's
 * share flag. After a successful share, submit switches the held player to fullscreen and
 * dismisses; cancel just dismisses.
 */
package com.galvivo.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ddantxjia.android.R;
import com.galvivo.module.personal.ActivityShare;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.views.widgets.ToastHelper;

import java.lang.ref.WeakReference;

public class ShareCastDialog extends Dialog implements View.OnClickListener {

    /**
     * Set on attach and cleared on detach and dismiss, so tryShareCast reaches only the currently
     * attached dialog.
     */
    private static WeakReference<ShareCastDialog> instance;
    private WeakReference<BaseVideoPlayerView> playerView;
    private boolean shareReady;

    private void tryShare(Activity activity) {
        // A null activity or intent returns early, leaving shareReady unchanged and showing no
        // toast.
        if (null == activity || null == activity.getIntent()) return;
        boolean shareSuccess = ActivityShare.consumeShareFlag();
        if (shareSuccess) {
            ToastHelper.showTextToast("分享成功，可以投屏啦");
            shareReady = true;
        } else {
            ToastHelper.showTextToast("分享失败");
        }
    }

    public static void tryShareCast(Activity activity) {
        if (null != instance && instance.get() != null) {
            instance.get().tryShare(activity);
        }
    }

    @Override
    public void dismiss() {
        playerView = null;
        instance = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_btn_submit) {
            // Submit is ignored until a share has succeeded, and the dialog stays open.
            if (shareReady) {
                if (null != playerView && playerView.get() != null) {
                    playerView.get().setFullscreen(true);
                }
                dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = new WeakReference<>(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playerView = null;
        instance = null;
    }

    protected ShareCastDialog(Context context, BaseVideoPlayerView playerView) {
        super(context);
        this.playerView = new WeakReference<>(playerView);
    }
}
