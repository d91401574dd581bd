/*
 * Holds one process-wide AdEventListener, falling back to a default that only logs a message when
 * nothing has been set.
 */
package ad.cache;

import com.galvivo.adv.model.AdvItemModel;

import ad.slot.AdSlot;

import app.log.Logger;

public class AdListenerHolder {
    private static AdEventListener listener;

    public static AdEventListener getListener(){
        // The default is built lazily on first use; setting null later makes the next call build a
        // fresh default.
        if (listener == null){
            listener =new AdEventListener() {
                @Override
                public void reportAd(AdvItemModel model) {
                    Logger.log("未实现广告上报");
                }

                @Override
                public void reportShow(AdSlot slot) {
                    Logger.log("未实现广告上报");
                }
            };
        }
        return listener;
    }

    public static void setListener(AdEventListener listener) {
        AdListenerHolder.listener = listener;
    }
}
