/*
 * Rotates through the current slot's ads on a timer, but only pushes ads of source 0 to the view.
 */
package ad.presenter;

import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

public class CardAdPresenter extends AdPresenter {

    private int index = 0;

    @Override
    protected int getAdPosition() {
        return adView.getAdvPosition();
    }

    @Override
    protected void showNextAd() {
        // The index advances even when the call returns early.
        index+=1;
        if (getCurrentSlot() == null){
            return;
        }
        List<AdvItemModel> list = getCurrentSlot().getAds();
        if (list.size() == 1){
            return;
        }
        index = index >= list.size() ? 0 :index;
        // Ads of other sources are skipped without updating the view, so the previous ad stays
        // while the index moves on.
        if (list.get(index).getAdSource() == 0){
            adView.updateAdvItem(index,list.get(index));
        }
    }

    @Override
    protected boolean isAutoRotate() {
        return true;
    }

    @Override
    protected String getAdKey() {
        return "config.ad.card.v2";
    }
}
