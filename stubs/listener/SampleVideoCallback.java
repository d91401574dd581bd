// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served): an empty VideoAllCallBack to override.
package listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class SampleVideoCallback implements VideoAllCallBack {
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
