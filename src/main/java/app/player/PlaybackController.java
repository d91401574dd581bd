/*
 * Declares the playback lifecycle calls; start takes a long position, but seekTo takes an int.
 */
package app.player;

/**
 * Positions are in milliseconds.
 */
public interface PlaybackController {
  void start(long startPositionMs);

  void stop();

  void pause();

  void resume();

  void destroy();

  void seekTo(int positionMs);
}
