/*
 * Holds the media player and weak references to the current and previous player listeners, so
 * keeping them here does not keep a dead view alive. init clears all three fields.
 * releaseMediaPlayer frees the player and forgets it.
 */
package video.ad;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

/**
 * Base of a video manager: the media player its videos play in, and the player views that listen
 * to it (the one now playing and the one before it), held weakly.
 */
public class VideoManagerBase {

  /**
   * What a player view hears from the manager.
   */
  public interface PlayerListener {
    void onCompletion();

    void onVideoPause();

    void onVideoResume();

    void onBackFullscreen();
  }

  protected MediaPlayer mediaPlayer;
  /**
   * Weak, so once the listener is collected, listener() reads null rather than keeping it
   * reachable.
   */
  private WeakReference<PlayerListener> listener;
  private WeakReference<PlayerListener> lastListener;

  /**
   * Starts with no player and no listeners.
   */
  protected void init() {
    mediaPlayer = null;
    listener = null;
    lastListener = null;
  }

  public PlayerListener listener() {
    // Null in two cases: no listener has been set, or its referent has already been collected.
    return listener == null ? null : listener.get();
  }

  public PlayerListener lastListener() {
    return lastListener == null ? null : lastListener.get();
  }

  public void releaseMediaPlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      // Nulling the field after release makes a second call a no-op instead of releasing the same
      // player twice.
      mediaPlayer = null;
    }
  }
}
