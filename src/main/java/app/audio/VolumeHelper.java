/*
 * Reads and sets the music stream volume through the activity's audio service. Values are in the
 * stream's own steps, from 0 to the stream maximum.
 */
package app.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume, for the player's volume gesture.
 */
public class VolumeHelper {

    private static AudioManager audio(Activity activity) {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentVolume(Activity activity) {
        return audio(activity).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Activity activity) {
        return audio(activity).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Activity activity, int volume) {
        int max = getMaxVolume(activity);
        // The requested level is clamped into range, so with a maximum of 15, 20 becomes 15 and -3
        // becomes 0. Flags 0 means no system volume UI is shown.
        audio(activity).setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
    }
}
