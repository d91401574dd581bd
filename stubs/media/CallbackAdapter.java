// Stand-in for GSYVideoPlayer's GSYVideoManager instance (not served): the shared mute switch of the players.
package media;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class CallbackAdapter {
    private static final CallbackAdapter INSTANCE = new CallbackAdapter();

    public static CallbackAdapter getInstance() {
        return INSTANCE;
    }

    public void setMute(boolean mute) {
        GSYVideoManager.instance().setNeedMute(mute);
    }
}
