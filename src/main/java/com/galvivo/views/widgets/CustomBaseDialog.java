/*
 * Builds a centered dialog whose frame (title, cancel, confirm and done views) comes from a shared
 * layout, with a layout supplied by the subclass inflated into its content area. The constructor
 * centers the window, builds the ContentView, wires the three click targets and then calls
 * initViews, so subclasses see their content already inflated. Clicks hide the keyboard and go to
 * a single OnDialogClickListener. Nothing here dismisses the dialog, so the listener must do that.
 */
package com.galvivo.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.animation.AnimationUtils;
import com.ddantxjia.android.R;
import app.device2.DeviceInfo;

public abstract class CustomBaseDialog extends Dialog {
    protected Context context;

    public ContentView contentView;
    private String title; // 标题

    protected int unitSize = 1;

    public OnDialogClickListener listener;//点击监听

    public CustomBaseDialog(Context context, String title, boolean cancelAble) {
        super(context, R.style.CustomDialogStyle);

        // Pixel size of 1 dp from DeviceInfo, kept as a protected per-dp factor that subclasses
        // can read.
        unitSize = DeviceInfo.dp2px(context, 1);

        this.context = context;
        centerWindow();
        this.title = title;

        // ContentView's constructor calls getContentLayoutId() while this base constructor is
        // still running, so a subclass implementation must not rely on fields that the subclass
        // constructor assigns, because they are not set yet.
        contentView = new ContentView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setContentView(contentView, params);
        setDialogTitle(title);

        // Confirm and done both route to onConfirmClick, so the listener cannot tell which of the
        // two was pressed.
        contentView.confirmButton.setOnClickListener(this::onConfirmClick);

        contentView.cancelButton.setOnClickListener(this::onCancelClick);
        contentView.doneView.setOnClickListener(this::onConfirmClick);

        // initViews runs after contentView and its children exist, but still before the subclass
        // constructor body, so the same caveat about unset subclass fields applies.
        initViews();
    }

    private void centerWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(layoutParams);
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Hides the soft keyboard for the clicked view before notifying; with no listener set, a click
     * does nothing except hide the keyboard.
     */
    private void onCancelClick(View view) {
        AnimationUtils.hideKeyboard(view);
        if (listener != null) {
            listener.onCancel();

        }
    }

    private void onConfirmClick(View view) {
        AnimationUtils.hideKeyboard(view);
        if (listener != null) {
            listener.onConfirm();

        }

    }

    protected abstract int getContentLayoutId();

    protected abstract void initViews();

    /*
     * 设置取消按钮文本
     */
    public void setCancelText(String text) {
        contentView.cancelButton.setText(text);
    }

    public void setDialogListener(OnDialogClickListener l) {
        this.listener = l;
    }

    public void setConfirmText(String text) {
        contentView.confirmButton.setText(text);
    }

    /**
     * Only updates the title view; the title field keeps the value passed to the constructor.
     */
    public void setDialogTitle(String title) {
        contentView.titleView.setText(title);
    }

    public interface OnDialogClickListener {
        public abstract void onConfirm();
        public abstract void onCancel();

    }

    /**
     * Non-static inner class so inflateViews can call the enclosing dialog's getContentLayoutId();
     * it holds the inflated dialog_custom_base root as its single child.
     */
    public class ContentView extends LinearLayout {
        public View rootView;
        private Context context;
        private int unitSize = 1;

        public View divider;
        public TextView titleView;          // 标题
        public TextView cancelButton;       // 取消
        public TextView confirmButton;      // 确认
        public View doneView;               // 完成 (shown in place of both buttons)
        public LinearLayout contentContainer;      // 内容容器
        public LayoutInflater inflater;

        public ContentView(Context context) {
            super(context);
            this.context = context;
            unitSize = DeviceInfo.dp2px(context, 1);
            this.inflateViews();

        }

        private void inflateViews() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.dialog_custom_base, null);
            titleView = rootView.findViewById(R.id.dialog_title);
            contentContainer = rootView.findViewById(R.id.dialog_content);
            confirmButton = rootView.findViewById(R.id.dialog_confirm);
            cancelButton = rootView.findViewById(R.id.dialog_cancel);
            divider = rootView.findViewById(R.id.dialog_divider);
            doneView = rootView.findViewById(R.id.dialog_done);

            // Inflated with no parent, so the subclass layout's own layout_* attributes are
            // dropped and the container's default params apply.
            contentContainer.addView(inflater.inflate(getContentLayoutId(), null));

            addView(rootView);

        }

    }


}
