/*
 * Contract for a view that shows a list of ad slots, reports its ad position, toggles visibility
 * and refreshes one item by index.
 */
package app.adv;

import ad.slot.AdSlot;

import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

public interface AdvListView {
    int getAdvPosition();

    void setAdvList(List<AdSlot> list);

    void setVisible(boolean z);

    void updateAdvItem(int i, AdvItemModel advItemModel);
}
