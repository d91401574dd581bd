/*
 * Shows the first ad of the first matching slot for its view without rotation, reading slots under
 * its own cache key.
 */
package ad.presenter;

public class FreePlayerAdPresenter extends AdPresenter {
    @Override
    protected int getAdPosition() {
        return adView.getAdvPosition();
    }

    @Override
    protected void showNextAd() {

    }

    @Override
    protected boolean isAutoRotate() {
        return false;
    }

    @Override
    protected String getAdKey() {
        return "config.ad.player.free";
    }

}
