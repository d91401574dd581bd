/*
 * Loads the ad slot list stored under a config key and links each ad model back to its owning slot
 * through setParentData; a null list is returned unchanged.
 */
package ad.cache

import com.galvivo.adv.model.AdvItemModel
import ad.slot.AdSlot
import app.config.GlobalConfigManager

object AdCache {

    @JvmStatic
    fun loadAds(key: String): List<   AdSlot  >? {
        val list = GlobalConfigManager.getInstance().getConfigList(key, AdSlot::class.java, null)
        if (list != null) {
            for (adSlot in list) {
                val models = adSlot.ads
                if (models != null) {
                    for (model in models) {
                        model.setParentData(adSlot)
                    }
                }
            }
        }
        return list
    }
}
