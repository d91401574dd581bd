/*
 * Abstract dialog base that joins the ad list view contract with view click handling, so one type
 * receives both ad item updates and taps on its views.
 */
package com.galvivo.adv.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galvivo.adv.model.AdvItemModel;

import app.adv.AdvListView;

public abstract class AdvDialog extends Dialog implements AdvListView, View.OnClickListener {

    public static void showDialog(Activity targetContext, int slot) {
    }

    protected AdvDialog() {
        super(null);
    }

    @Override
    public void updateAdvItem(int position, AdvItemModel item) {

    }

    @Override
    public void onClick(View view) {
    }
}
