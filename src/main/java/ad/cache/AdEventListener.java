package ad.cache;

import com.galvivo.adv.model.AdvItemModel;

import ad.slot.AdSlot2;

/**
 * Callback for reporting single ads and whole slots shown to the user.
 */
public interface AdEventListener {
    void reportAd(AdvItemModel model);
    void reportShow(AdSlot2 slot);
}
