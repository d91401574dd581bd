package app.adv;

import ad.slot.AdSlot2;

import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

public interface AdvListView {
    /**
     * Slot in the list where ads are placed.
     */
    int getAdvPosition();

    void setAdvList(List<AdSlot2> list);

    void setVisible(boolean z);

    void updateAdvItem(int i, AdvItemModel advItemModel);
}
