/*
 * Builds a dialog around a single-line EditText prefilled with the current filter. On OK the
 * handler looks up the LoggerView singleton at click time and writes the entered text to its
 * LoggerMainView filter and to its tv_filter label, each only if that view is found. Cancel only
 * dismisses the dialog.
 */
package com.galvivo.engineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvivo.base.R;

/**
 * Input dialog of the logger overlay's filter: shows the current filter text and, on OK, filters the
 * overlay's log list by the new text and shows it on the filter button.
 */
public class DialogLoggerInput {

    public static void show(Context context, String filterText) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(filterText);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Looked up on click rather than on show: if the overlay has closed while the
                    // dialog was open, OK does nothing.
                    LoggerView loggerView = LoggerView.getInstance();
                    if (loggerView == null) {
                        return;
                    }
                    String text = input.getText().toString();
                    LoggerMainView mainView = loggerView.findViewById(R.id.logger_main_view);
                    TextView label = loggerView.findViewById(R.id.tv_filter);
                    if (mainView != null) {
                        mainView.setFilterText(text);
                    }
                    if (label != null) {
                        label.setText(text);
                    }
                })
                .create();
        // The overlay isn't an activity window: the dialog needs an overlay window of its own.
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
            // TYPE_PHONE.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}
