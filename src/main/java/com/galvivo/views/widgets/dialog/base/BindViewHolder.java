/*
 * Wraps a dialog's root view so listeners receive it through one shared holder object.
 */
package com.galvivo.views.widgets.dialog.base;

import android.view.View;

/**
 * Holds a dialog's root view, handed to the listeners that fill and handle the dialog's views.
 */
public class BindViewHolder {
    public final View bindView;

    public BindViewHolder(View bindView) {
        this.bindView = bindView;
    }
}
