// Stand-in for GSYVideoPlayer's Debuger (not served): debug log lines go to android.util.Log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    /**
     * Logs every line, whereas GSYVideoPlayer's Debuger logs only after Debuger.enable().
     */
    public static void printfLog(String log) {
        Log.i("GSYVideoPlayer", log);
    }
}
