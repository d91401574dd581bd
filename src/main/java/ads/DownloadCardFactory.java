package ads;

import ads.callback.AdVisibilityListener;

/**
 * Handed to AdsManager.init by the code that starts the ad SDK; it hears whether the SDK came up
 * (onVisibilityChanged with its readiness) or failed to start (onDismissed).
 */
public interface DownloadCardFactory extends AdVisibilityListener {
}
