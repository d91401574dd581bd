/*
 * Placeholder dialog: isAvailable reports true for any context, and clicks do nothing.
 */
package com.galvivo.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class FeatureCheckDialog extends Dialog implements View.OnClickListener {


    public static boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    protected FeatureCheckDialog() {
        super(null);
    }
}
