/*
 * Lock-screen menu item that lets the user turn the lock screen off. bindViews makes the whole
 * view its own click listener and builds a fully opaque target ItemState offset by the
 * base-to-small dimension gap plus 10 × unitSize. Each click animates the view and builds a new
 * MessageDialog with the close title, message, confirm and cancel strings. Confirming dismisses
 * it, calls ScreenLockHelper.setLockEnabled(false), posts ScreenConfig(5) on the EventBus and
 * shows a closed toast. Cancelling only dismisses it.
 */
package com.galvivo.third.screen_lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvivo.third.R;
import com.galvivo.views.MessageDialog;
import com.galvivo.views.widgets.ToastHelper;

import app.screen.ScreenConfig;
import app.screen.ScreenLockHelper;

import app.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁屏手动菜单展示
 */
public class ScreenLockItemMenuView extends ScreenLockBaseItemView implements View.OnClickListener {

    private ItemState targetModel;
    private float dimenBase;
    private float smallDimen;
    private float offset;

    @Override
    protected void bindViews(View rootView) {
        setOnClickListener(this);
        dimenBase = getResources().getDimension(R.dimen.screen_lock_item_base);
        smallDimen = getResources().getDimension(R.dimen.screen_lock_item_small);
        // Gap between the base and small item dimensions; the same target offset is used by the
        // refresh item.
        offset = dimenBase - smallDimen;
        targetModel = new ItemState();
        targetModel.translationY = offset + unitSize * 10;
        targetModel.alpha = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_lock_item_menu;
    }

    @Override
    protected ItemState getTargetModel() {
        return targetModel;
    }

    @Override
    public void onClick(View view) {
        AnimationUtils.animateClick(view);
        // A new dialog is built on every click, and the button listener closes over this local to
        // dismiss it.
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitleText(getStringById(R.string.screen_lock_close_title))
                .setMessage(getStringById(R.string.screen_lock_close_message))
                .setPositiveText(getStringById(R.string.screen_lock_close_confirm))
                .setNegativeText(getStringById(R.string.screen_lock_close_cancel))
                .setButtonListener(new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(boolean confirm) {
                        // Either button dismisses the dialog; only confirm disables the lock,
                        // posts the event and shows the toast, in that order.
                        if (confirm) {
                            dialog.dismiss();
                            ScreenLockHelper.setLockEnabled(false);
                            EventBus.getDefault().post(new ScreenConfig(5));
                            ToastHelper.showTextToast(getStringById(R.string.screen_lock_closed));
                        } else {
                            dialog.dismiss();
                        }

                    }
                })
                .show();
    }

    public ScreenLockItemMenuView(Context context) {
        super(context);
    }

    public ScreenLockItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenLockItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
