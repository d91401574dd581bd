/*
 * Callback for reporting an ad item and the showing of a slot.
 */
package ad.cache;

import com.galvivo.adv.model.AdvItemModel;

import ad.slot.AdSlot;

public interface AdEventListener {
    void reportAd(AdvItemModel model);
    void reportShow(AdSlot slot);
}
