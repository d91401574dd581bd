/*
 * Supplies a list item view for a position; the result must not be null.
 */
package listitem;

import com.galvivo.views.list_view.AbsListItemView;

import org.jetbrains.annotations.NotNull;

public interface ItemViewProvider {
    @NotNull
    AbsListItemView getItemView(int position);
}
