/*
 * Click callback receiving the bound holder, the clicked view and the owning TDialog.
 */
package dialog;

import android.view.View;

import com.galvivo.views.widgets.dialog.TDialog;
import com.galvivo.views.widgets.dialog.base.BindViewHolder;

public interface DialogClickListener {
    void onClick(BindViewHolder holder, View view, TDialog dialog);
}
