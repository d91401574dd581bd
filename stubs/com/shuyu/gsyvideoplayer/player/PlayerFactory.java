// Stand-in for GSYVideoPlayer's PlayerFactory (not served): remembers the chosen player manager class. The
// stand-in player plays every backend on Android's MediaPlayer, so the choice is only kept.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class sPlayManager;

    public static void setPlayManager(Class playManager) {
        sPlayManager = playManager;
    }

    public static Class getPlayManager() {
        return sPlayManager;
    }
}
