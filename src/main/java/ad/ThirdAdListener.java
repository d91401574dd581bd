package ad;

/**
 * Listener for third-party ad events, set on the ad plugin providers.
 */
public interface ThirdAdListener {
}
