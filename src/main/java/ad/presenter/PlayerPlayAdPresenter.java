/*
 * Reads slots under its own cache key and shows just the first ad of the first matching slot,
 * since rotation is off.
 */
package ad.presenter;

public class PlayerPlayAdPresenter extends AdPresenter {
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
        return "config.ad.player.play.v3";
    }
}
