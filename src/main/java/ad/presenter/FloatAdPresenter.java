/*
 * Rotates through the current slot's ads on a timer for its view, reading slots under its own
 * cache key.
 */
package ad.presenter;

import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

public class FloatAdPresenter extends AdPresenter{

    private int index = 0;

    @Override
    protected int getAdPosition() {
        return adView.getAdvPosition();
    }

    @Override
    protected void showNextAd() {
        // The index advances even when there is nothing to rotate.
        index +=1;
        if (getCurrentSlot() == null){
            return;
        }
        List<AdvItemModel> list = getCurrentSlot().getAds();
        if (list.size() == 1 || list.size() == 0){
            return;
        }
        // Wraps after the last ad; with 2 ads the order runs 1, 0, 1, with 4 ads 1, 2, 3, 0.
        index = index >= list.size() ? 0 :index;
        // Every ad is pushed to the view regardless of its source.
        adView.updateAdvItem(index,list.get(index));
    }

    @Override
    protected boolean isAutoRotate() {
        return true;
    }

    @Override
    protected String getAdKey() {
        return "config.ad.float.v2";
    }
}
