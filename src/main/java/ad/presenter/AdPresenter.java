/*
 * Base presenter that picks ads for one view and can rotate them on a timer. loadSlots takes slots
 * from the caller or from AdCache under the subclass key, filters them by the subclass position,
 * hands the matches to the view and shows the first ad of the first match. Rotation is a
 * self-rescheduling handler message that calls the subclass showNextAd at the slot's interval.
 */
package ad.presenter;

import android.content.Context;
import android.os.Message;

import com.galvivo.adv.model.AdvItemModel;

import java.util.ArrayList;
import java.util.List;

import ad.cache.AdCache;
import ad.cache.AdClickHandler;
import ad.cache.AdListenerHolder;
import ad.slot.AdSlot;

import app.adv.AdvListView;

import app.player2.WeakHandler;

public abstract class AdPresenter implements WeakHandler.MessageListener {

    private WeakHandler handler;
    protected Context context;
    protected AdvListView adView;
    private List<AdSlot> slots;
    private AdSlot currentSlot = null;
    /**
     * The only message code the handler acts on; removing it cancels the rotation chain.
     */
    private int rotateMessage =  1001;

    /**
     * When false, startRotation and stopRotation return at once.
     */
    protected abstract boolean isAutoRotate();

    protected abstract String getAdKey();

    protected abstract int getAdPosition();

    protected abstract void showNextAd();


    /**
     * Keeps open slots whose pos equals type, stamping the presenter key on each. A kept slot's ad
     * list is replaced in place by its open ads not of device 2, each stamped with type and the
     * slot key; slots left empty are dropped. Example: [open device 1, closed, open device 2]
     * becomes [open device 1].
     */
    private List<AdSlot> filterSlots(List<AdSlot> sources,int type) {
        List<AdSlot> list = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            if (sources.get(i).getPos() == type &&sources.get(i).isOpen()) {
                AdSlot  slot = sources.get(i);
                slot.setKey(getAdKey());
                if (slot.getAds() == null || slot.getAds().isEmpty()) {
                    continue;
                }
                List<AdvItemModel> tmp = new ArrayList<>();
                for (int s = 0; s < slot.getAds().size(); s++) {
                    if (slot.getAds().get(s).isAdOpen()) {

                        // ads for device type 2 are left out
                        if (slot.getAds().get(s).getAdDevice() == 2){
                            continue;
                        }

                        slot.getAds().get(s).setAdPosition(type);
                        slot.getAds().get(s).setAdKey(slot.getKey());
                        tmp.add(slot.getAds().get(s));
                    }
                }
                slot.setAds(tmp);

                if (!tmp.isEmpty()) {
                    list.add(slot);
                }
            }
        }
        return list;
    }

    private boolean noAdOpen(AdSlot slot) {
        if (slot == null || slot.getAds() == null) {
            return true;
        }
        for (int i = 0; i < slot.getAds().size(); i++) {
            if (slot.getAds().get(i).isAdOpen()) {
                return false;
            }
        }
        return true;
    }

    public void loadSlots(List<AdSlot> slots) {
        // Null and empty input both fall back to the cached slots.
        if (slots == null || slots.isEmpty()){
            slots = AdCache.loadAds(getAdKey());
        }
        if (slots == null || slots.isEmpty()){
            hideView();
            return;
        }
        this.slots = slots;
        List<AdSlot> list = filterSlots(slots,getAdPosition());
        if (!list.isEmpty()){
            // Only the first matching slot is shown and rotated, while the view receives the whole
            // matching list.
            currentSlot = list.get(0);
            adView.setAdvList(list);
        } else {
            stopRotation();
            currentSlot = null;
        }
        // currentSlot is cleared when no slot matches, so the view is hidden below.
        if (currentSlot == null || currentSlot.getAds() == null || currentSlot.getAds().isEmpty()){
            hideView();
            return;
        }
        if (noAdOpen(currentSlot)){
            hideView();
            return;
        }
        showSlot(currentSlot);
    }


    /**
     * Creates the handler that startRotation and stopRotation use, so it must run before
     * loadSlots.
     */
    public void init(Context context,AdvListView adView) {
        this.context = context;
        this.adView = adView;
        handler = new WeakHandler(this);
    }

    public AdSlot getCurrentSlot() {
        return currentSlot;
    }

    public void refresh() {
        // An empty list makes loadSlots reload from AdCache.
        loadSlots(new ArrayList<AdSlot>());
    }

    protected void hideView(){
        if (adView != null){
            adView.setVisible(false);
        }
    }

    protected  void showSlot(AdSlot slot){
        // Runs before the view check, so rotation starts even without a view.
        startRotation();
        if (adView != null){
            adView.setVisible(true);
            adView.updateAdvItem(0,slot.getAds().get(0));
            AdListenerHolder.getListener().reportShow(slot);
        }
    }

    public void handleAdClick(AdvItemModel model){
        AdClickHandler.handleAdClick(context,model);
    }

    public void startRotation(){
        if (!isAutoRotate()){
            return;
        }
        if (currentSlot == null || currentSlot.getAds() == null || currentSlot.getAds().isEmpty()){
            return;
        }
        if (currentSlot.getInterval() <=0){
            return;
        }
        // Clearing pending messages first keeps a single rotation chain; the first message is sent
        // at once, so showNextAd runs right away.
        stopRotation();
        handler.sendEmptyMessage(rotateMessage);
    }

    public void stopRotation(){
        if (!isAutoRotate()){
            return;
        }
        handler.removeMessages(rotateMessage);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == rotateMessage){
            showNextAd();
            // Reschedules itself; the interval is in seconds, so 5 gives 5000 ms.
            handler.sendEmptyMessageDelayed(rotateMessage,currentSlot.getInterval()*1000);
        }
    }
}
