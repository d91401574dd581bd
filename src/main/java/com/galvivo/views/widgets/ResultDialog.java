/*
 * A dialog that shows a message and can switch into a success state with a single done view.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvivo.views.R;

public class ResultDialog extends CustomBaseDialog {
    private TextView messageView;

    public ResultDialog(Context context, String title, boolean isShowMessage) {
        super(context, title, isShowMessage);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_result;
    }

    @Override
    protected void initViews() {
        // messageView is bound only here, so setMessage must not run before initViews.
        this.messageView = findViewById(R.id.tv_message);
    }

    public void setMessage(String msg) {
        this.messageView.setText(msg);
    }

    /**
     * Hides both buttons, shows doneView and passes msg to setConfirmText. On confirm, the dialog
     * is dismissed first, then r runs if given; cancel does nothing.
     */
    public void showSuccess(final String msg, final Runnable r) {
        this.contentView.cancelButton.setVisibility(View.GONE);
        this.contentView.confirmButton.setVisibility(View.GONE);
        this.contentView.doneView.setVisibility(View.VISIBLE);
        setConfirmText(msg);
        setDialogListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                ResultDialog.this.dismiss();
                if (r != null) {
                    r.run();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
