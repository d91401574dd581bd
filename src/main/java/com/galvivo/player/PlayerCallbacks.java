/*
 * Listener interfaces that CoreVideoPlayer stores and hands to each kernel's wrapper; the
 * completion and seek-complete listeners declare no methods.
 */
package com.galvivo.player;

public interface PlayerCallbacks {

    interface BufferingUpdateListener {
        void onBufferingUpdate(PlayerCallbacks mp, int percent);
    }

    interface CompletionListener {
    }

    interface ErrorListener {
        boolean onError(PlayerCallbacks mp, int what, int extra);
    }

    interface InfoListener {
        boolean onInfo(PlayerCallbacks mp, int what, int extra);
    }

    interface PreparedListener {
        void onPrepared(PlayerCallbacks mp);
    }

    interface SeekCompleteListener {
    }
}
