/*
 * A single abstract method, so a lambda can serve as the callback.
 */
package callback;

/**
 * Told when a cast provider call (play, pause, stop, seek, volume, mute) has finished.
 */
public interface ProviderCallback {
    void onComplete();
}
