package com.galvivo.views.widgets.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog shown as a fragment; the click listeners get it to dismiss it.
 */
public class TDialog extends DialogFragment {
}
