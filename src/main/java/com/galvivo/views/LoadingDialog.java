/*
 * Shows a fixed loading layout in the base dialog style; it keeps no state, and callers decide
 * when to show and dismiss it.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.base_dialog);
        this.setContentView(R.layout.dialog_loading);
    }
}
