package callback;

/**
 * Told when a cast provider call (play, pause, stop, seek, volume, mute) has finished.
 */
public interface ProviderCallback {
    void onComplete();

    /** Told instead of onComplete() when the renderer did not take the call. */
    default void onFailure(String msg) {
    }
}
