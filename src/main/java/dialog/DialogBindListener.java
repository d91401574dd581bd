/*
 * Callback for filling a dialog's views through the given BindViewHolder.
 */
package dialog;

import com.galvivo.views.widgets.dialog.base.BindViewHolder;

public interface DialogBindListener {
    void onBindView(BindViewHolder holder);
}
