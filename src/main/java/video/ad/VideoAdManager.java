/*
 * Keeps one lazily created VideoAdManager and offers static helpers that act on it. pauseVideo and
 * resumeVideo only forward to listener() when one is set, while releaseVideo also releases the
 * media player. handleBackPress leaves fullscreen by notifying lastListener() when a view with
 * fullscreenViewId is found in the activity content.
 */
package video.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * 管理类
 */
public class VideoAdManager extends VideoManagerBase{

  public static String TAG = "GSYVideoADManager";

  public final static int containerViewId = R.id.OooO0O0;
  public final static int fullscreenViewId = R.id.OooO00o;

  @SuppressLint("StaticFieldLeak")
  private static VideoAdManager instance;

  private VideoAdManager() {
    init();
  }

  /**
   * synchronized makes the null check and the creation one step, so two threads that call first at
   * the same moment still get the same instance.
   */
  public synchronized static VideoAdManager getInstance() {
    if (instance == null) {
      instance = new VideoAdManager();
    }
    return instance;
  }

  /**
   * 处理返回按键，针对全屏的信息
   *
   * @return 是否有处理返回按键
   */
  public static boolean handleBackPress(Context context) {
    boolean hasBackFromFull = false;
    ViewGroup vp = (CommonUtil.scanForActivity(context)).findViewById(android.R.id.content);
    final View full = vp.findViewById(fullscreenViewId);
    // Only a fullscreen view that is found counts as handled; with none, no listener is told and
    // false lets the caller do its usual back handling.
    if (full != null) {
      hasBackFromFull = true;
      CommonUtil.hideNavKey(context);
      if (getInstance().lastListener() != null) {
        getInstance().lastListener().onBackFullscreen();
      }
    }
    return hasBackFromFull;
  }

  /**
   * 释放视频
   */
  public static void releaseVideo() {
    // The listener hears onCompletion before releaseMediaPlayer runs; with no listener, the player
    // is still released.
    if (getInstance().listener() != null) {
      getInstance().listener().onCompletion();
    }
    getInstance().releaseMediaPlayer();
  }

  /**
   * 暂停播放
   */
  public static void pauseVideo() {
    if (getInstance().listener() != null) {
      getInstance().listener().onVideoPause();
    }
  }

  /**
   * 恢复播放
   */
  public static void resumeVideo() {
    if (getInstance().listener() != null) {
      getInstance().listener().onVideoResume();
    }
  }
}
