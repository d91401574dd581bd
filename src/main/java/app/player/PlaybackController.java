package app.player;

/**
 * Positions are in milliseconds; the volume scale is set by the implementation.
 */
public interface PlaybackController {
  void start(long startPositionMs);

  void stop();

  void pause();

  void resume();

  void destroy();

  void setVolume(int volume);
}
