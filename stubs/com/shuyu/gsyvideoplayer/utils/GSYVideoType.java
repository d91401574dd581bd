// Stand-in for GSYVideoPlayer's GSYVideoType (not served): the global show type that players read when they
// size their texture view.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int sShowType = 0;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
