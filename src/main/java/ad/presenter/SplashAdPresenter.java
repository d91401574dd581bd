/*
 * Has auto-rotation on, but its showNextAd is empty, so each tick only reschedules and the first
 * ad stays shown.
 */
package ad.presenter;

public class SplashAdPresenter extends AdPresenter {
    @Override
    protected int getAdPosition() {
        return adView.getAdvPosition();
    }

    @Override
    protected void showNextAd() {

    }

    @Override
    protected boolean isAutoRotate() {
        return true;
    }

    @Override
    protected String getAdKey() {
        return "config.ad.splash.v2";
    }
}
