// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (not served): a FrameLayout that inflates the layout its
// subclass names, shows the video on a TextureView and plays it with Android's MediaPlayer (through
// GSYVideoManager), reporting prepare, info, buffering and errors to the hooks and the VideoAllCallBack.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected TextureView mTextureView;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int bufferPercent;
    private float speed = 1f;
    private long lastRxBytes = -1;
    private long lastRxTime;
    private long netSpeed;
    private int seekOnStart = -1;
    private float downX;
    private float downY;
    private int seekStartPosition;
    private GestureDetector gestureDetector;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        int p = getTextureParams();
        addView(mTextureView, 0, new LayoutParams(p, p, Gravity.CENTER));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }
        });
    }

    protected int getTextureParams() {
        return LayoutParams.MATCH_PARENT;
    }

    /**
     * Empty here, so the texture view keeps the size init gave it, whereas GSYVideoPlayer's
     * version reapplies getTextureParams to the texture view's layout.
     */
    protected void changeTextureViewShowType() {
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        // cacheWithPlay is only stored and nothing here caches the stream, whereas GSYVideoPlayer
        // plays through its cache when it is true.
        mCache = cacheWithPlay;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setMapHeadData(Map<String, String> mapHeadData) {
        mMapHeadData.clear();
        if (mapHeadData != null) {
            mMapHeadData.putAll(mapHeadData);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void startPlayLogic() {
        releaseMediaPlayer();
        if (mUrl == null || mUrl.isEmpty()) {
            // nothing to prepare: a kernel swap replays its last address, empty before the first play
            mCurrentState = CURRENT_STATE_NORMAL;
            return;
        }
        mCurrentState = CURRENT_STATE_PREPAREING;
        bufferPercent = 0;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        GSYVideoManager.instance().setPlayer(mp);
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) {
                return;
            }
            mCurrentState = CURRENT_STATE_PLAYING;
            applySpeed();
            if (seekOnStart > 0) {
                p.seekTo(seekOnStart);
                seekOnStart = -1;
            }
            p.start();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mCurrentState = CURRENT_STATE_PLAYING_BUFFERING_START;
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mCurrentState = CURRENT_STATE_PLAYING;
            }
            onInfo(what, extra);
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> onBufferingUpdate(percent));
        mp.setOnCompletionListener(p -> mCurrentState = CURRENT_STATE_AUTO_COMPLETE);
        mp.setOnErrorListener((p, what, extra) -> {
            onError(what, extra);
            return true;
        });
        try {
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setDataSource(getContext(), Uri.parse(mUrl), mMapHeadData);
            mp.prepareAsync();
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    protected void onError(int what, int extra) {
        mCurrentState = CURRENT_STATE_ERROR;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    public void onInfo(int what, int extra) {
    }

    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    public int getBuffterPoint() {
        return bufferPercent;
    }

    public void onVideoPause() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                mediaPlayer.pause();
                mCurrentState = CURRENT_STATE_PAUSE;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoResume() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                mediaPlayer.start();
                mCurrentState = CURRENT_STATE_PLAYING;
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public void onVideoReset() {
        releaseMediaPlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            GSYVideoManager.instance().releasePlayer(mp);
        }
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getDuration() {
        if (mediaPlayer == null || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_ERROR) {
            return 0;
        }
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && isInPlayingState() && mCurrentState != CURRENT_STATE_PREPAREING) {
            try {
                mediaPlayer.seekTo((int) position);
            } catch (IllegalStateException ignored) {
            }
        } else {
            seekOnStart = (int) position;
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    private void applySpeed() {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= 23
                && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(params.setSpeed(speed));
            } catch (RuntimeException ignored) {
            }
        }
    }

    public int getCurrentVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getCurrentVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /** Bytes a second received by this app since the last call. */
    public long getNetSpeed() {
        long rx = TrafficStats.getUidRxBytes(getContext().getApplicationInfo().uid);
        long now = System.currentTimeMillis();
        if (rx >= 0 && lastRxBytes >= 0 && now > lastRxTime) {
            netSpeed = (rx - lastRxBytes) * 1000 / (now - lastRxTime);
        }
        lastRxBytes = rx;
        lastRxTime = now;
        return netSpeed;
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /** Decides from the first move which gesture a drag is: across seeks, up and down on the right is
     * volume, on the left brightness. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Only the flags are set, so volume and brightness never change in this stub, whereas
        // GSYVideoPlayer adjusts the stream volume and the window brightness as the finger moves.
        if (absDeltaX > absDeltaY) {
            mChangePosition = true;
        } else if (downX >= getWidth() * 0.5f) {
            mChangeVolume = true;
        } else {
            mBrightness = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                seekStartPosition = (int) getGSYVideoManager().getCurrentPosition();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!mChangePosition && !mChangeVolume && !mBrightness
                        && (Math.abs(dx) > 20 || Math.abs(dy) > 20)) {
                    touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mChangePosition && getWidth() > 0) {
                    int duration = getDuration();
                    long target = seekStartPosition + (long) ((event.getX() - downX) * duration / getWidth());
                    seekTo(Math.max(0, Math.min(duration, target)));
                }
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
