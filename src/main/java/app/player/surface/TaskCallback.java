/*
 * Callback passing a MediaSource, an event string, a delay in milliseconds and an immediately
 * flag.
 */
package app.player.surface;

import media.MediaSource;

public interface TaskCallback {

    public void onEvent(MediaSource mediaSource,String event, int delayMs,boolean immediately);
}
