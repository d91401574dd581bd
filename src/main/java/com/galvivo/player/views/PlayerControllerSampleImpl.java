/*
 * Inflates the player controller's child views into a holder and sends clicks, progress drags,
 * lock and mute changes to one PlayerGestureListener. It shows or hides the top and bottom panels
 * with animation. Each show through setControllerVisibility or showController posts a hide message
 * 5 seconds later, on a handler that holds the controller only weakly. onSlideProgress stores the
 * duration that updateTimeText needs before it writes any time text. onLayoutInflated must run
 * before the other methods, because they dereference views and handler.
 */
package com.galvivo.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivo.base.BaseLayout;
import com.galvivo.engineer.LogUtil;
import com.galvivo.player.PlayerController;
import com.galvivo.player.PlayerGestureListener;
import com.galvivo.player.ViewAnimUtils;
import com.galvivo.player.R;
import com.galvivo.views.widgets.SwitchImageView;

import java.lang.ref.WeakReference;

import app.log.Logger;

import app.format.TimeFormatter;

public class PlayerControllerSampleImpl extends BaseLayout
		implements PlayerController, View.OnClickListener, LayoutProgress.ProgressListener,
		LayoutTouch.PlaybackGestureListener, LayoutLockVolume.LockVolumeListener {
	/**
	 * Message code that handleMessage turns into hiding the panels; every show cancels the pending
	 * one before posting a new one.
	 */
	private static final int MSG_HIDE_VIEW = 0x01;
	/**
	 * 播放｜暂停状态
	 */
	private boolean playing = true;
	/**
	 * controller是否显示
	 */
	private boolean controllerVisible = true;

	/**
	 * Last progress fraction, stored by onSlideProgress and seekToFraction.
	 */
	private float progressRatio = 0f;
	public PlayerControllerViews views;
	/**
	 * Value 1 turns orientationSwitch on and hides coverImage; any other value shows coverImage.
	 */
	private int orientation = 1;

	private PlayerGestureListener controllerListener;

	private WeakHandler handler;
	/**
	 * Time of the last accepted click, in milliseconds, used by onClick to drop clicks that come
	 * within 200 ms.
	 */
	private long lastClickTime;
	/**
	 * Total length from the last onSlideProgress call; while it is 0 or less, updateTimeText
	 * leaves both time texts unchanged.
	 */
	private long duration = 0;

	public PlayerControllerSampleImpl(Context context) {
		super(context);
	}

	public PlayerControllerSampleImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerControllerSampleImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayoutInflated(View root) {
		// The handler and the views holder are created first because setControllerVisibility and
		// setOrientation below use both.
		handler = new WeakHandler(this);
		views = new PlayerControllerViews(root);
		views.floatButton.setOnClickListener(this);
		views.playSwitch.setOnClickListener(this);
		views.coverImage.setOnClickListener(this);
		views.orientationSwitch.setOnClickListener(this);
		views.progressBar.setOnProgressChanged(this);
		views.touchView.setActiveStatus(false);
		views.touchView.setGestureListener(this);
		// controllerVisible starts as true, so this call returns at its equality check and
		// schedules no auto-hide.
		setControllerVisibility(true);
		setOrientation(1);
	}

	@Override
	public int getLayoutId() {
		return R.layout.OooOOO0;
	}

	/**
	 * Runs on the handler's thread; null messages and unknown codes are ignored.
	 */
	private void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
			case MSG_HIDE_VIEW:
				setControllerVisibility(false);
				break;
			default:
				break;
		}
	}

	@Override
	public int getControllerType() {
		return 1;
	}

	@Override
	public void setControllerVisibility(boolean visible) {
		// Repeating the current state returns early, so a second show does not restart the 5
		// second timer; showController does that.
		if (this.controllerVisible == visible) {
			return;
		}
		this.controllerVisible = visible;
		ViewAnimUtils.animateVisibility(views.topPanel, visible);
		ViewAnimUtils.animateVisibility(views.bottomPanel, visible);
		// The play switch appears only while the panels are visible and the loading view is not.
		if (views.loadingView.getVisibility() != View.VISIBLE && controllerVisible) {
			views.playSwitch.setVisibility(VISIBLE);
		} else {
			views.playSwitch.setVisibility(GONE);
		}
		if (visible) {
			handler.removeMessages(MSG_HIDE_VIEW);
			// 5 * 1000 = 5000 ms until MSG_HIDE_VIEW hides the panels again.
			handler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 5 * 1000);
		}
	}

	public void setControllerOrientationVisible(boolean visible) {
		views.orientationSwitch.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void setControllerState(boolean noContinuePlayer, int errorResId) {
		// A true flag shows lockPanel and hides the play switch and the loading view; a false flag
		// only hides lockPanel.
		if (noContinuePlayer) {
			views.lockPanel.setVisibility(VISIBLE);
			views.playSwitch.setVisibility(GONE);
			views.loadingView.setVisibility(GONE);
		} else {
			views.lockPanel.setVisibility(GONE);
		}
	}

	@Override
	public void setFreeTime(long freeTime) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void setCastEnable(boolean visible) {

	}

	@Override
	public void setCastVisibility(boolean visible) {

	}

	public void setLockEnable(boolean navigationBarGone) {

	}

	@Override
	public void setMuteEnable(boolean muteEnable) {

	}

	@Override
	public void setOnControllerEventListener(PlayerGestureListener listener) {
		this.controllerListener = listener;
	}

	@Override
	public void setFloatEnable(boolean floatEnable) {
		views.floatButton.setVisibility(floatEnable ? VISIBLE : GONE);
	}

	@Override
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		views.orientationSwitch.setSwitchStatus(orientation == 1);
		views.coverImage.setVisibility(
				this.orientation == 1 ? GONE : VISIBLE);
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	@Override
	public void setPlayStatus(boolean playing) {
		this.playing = playing;
		views.playSwitch.setSelected(playing);
		views.playSwitch.setSwitchStatus(playing);
	}

	@Override
	public void setLoadingVisibility(boolean visible) {
		// Hiding the loading view does not bring the play switch back; that happens on the next
		// visibility change.
		views.loadingView.setVisibility(visible ? VISIBLE : GONE);
		if (visible) {
			views.playSwitch.setVisibility(GONE);
		}
	}

	@Override
	public void setTouchActive(boolean active) {

	}

	@Override
	public void showController() {
		// Only restarts the hide timer; the panels' visibility is left as it is.
		handler.removeMessages(MSG_HIDE_VIEW);
		handler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 5 * 1000);
	}

	@Override
	public void hideController() {
		// This sets duration to 0, so the updateTimeText(0) call below returns at its duration
		// check.
		onSlideProgress(0, 0, 0);
		setNetworkSpeed(0);
		updateTimeText(0);
	}

	@Override
	public void setVideoName(String videoName) {
		if (!TextUtils.isEmpty(videoName) && null != views) {
			views.videoNameText.setText(videoName);
		}
	}

	@Override
	public void setNetworkSpeed(long speed) {

	}

	@Override
	public void onClick(View view) {
		// The timestamp is updated only for accepted clicks: with clicks at 1000, 1150 and 1250
		// ms, the one at 1150 is dropped and the one at 1250 is accepted.
		long nowClickTime = System.currentTimeMillis();
		if ((nowClickTime - lastClickTime) < 200) {
			return;
		}
		lastClickTime = nowClickTime;
		// Each id is checked in its own if; a view matches at most one of them.
		if (view.getId() == R.id.OoooO0) {
			if (controllerListener != null) {
				controllerListener.onScrollEnd(view);
			}
		}
		if (view.getId() == R.id.OooOOo0) {
			if (controllerListener != null) {
				controllerListener.onTouchUp(view);
			}
		}
		if (view.getId() == R.id.OooOO0O) {
			if (controllerListener != null) {
				controllerListener.onDoubleTap(view);
			}
		}
		// Play switch: its selected state picks onFlingStart or onSingleTap, then playing is
		// flipped, but only when a listener is set.
		if (view.getId() == R.id.OoooO0O) {
			if (controllerListener != null) {
				if (views.playSwitch.isSelected()) {
					controllerListener.onFlingStart(view);
				} else {
					controllerListener.onSingleTap(view);
				}
				setPlayStatus(!playing);
			}
		}
		if (view.getId() == R.id.OooOO0) {
			if (controllerListener != null) {
				controllerListener.onTouchMove(view);
			}
		}
		if (view.getId() == R.id.OooO0oo) {
			if (controllerListener != null) {
				controllerListener.onLongPress(view);
			}
		}
	}

	@Override
	public void setControllerVisibilityNotAutoGone(boolean visible) {
		// Cancels any pending hide and posts none, so the panels stay as set until a later call
		// changes them.
		this.controllerVisible = visible;
		handler.removeMessages(MSG_HIDE_VIEW);
		// Only panels whose visibility differs from the requested one are animated.
		if ((views.topPanel.getVisibility() == View.VISIBLE) != visible) {
			ViewAnimUtils.animateVisibility(views.topPanel, visible);
		}
		if ((views.bottomPanel.getVisibility() == View.VISIBLE) != visible) {
			ViewAnimUtils.animateVisibility(views.bottomPanel, visible);
		}
		if (views.loadingView.getVisibility() != View.VISIBLE && controllerVisible) {
			views.playSwitch.setVisibility(VISIBLE);
		} else {
			views.playSwitch.setVisibility(GONE);
		}
	}

	@Override
	public void onProgressChanged(int eventType, float progress) {
		if (null != controllerListener) {
			controllerListener.onScrollSeek(views.progressBar, eventType, progress);
		}
		if (views.progressBar != null) {
			views.progressBar.setProgress(progress);
		}
		updateTimeText(progress);
	}

	@Override
	public void onSlideProgress(float progress, float secondaryProgress, long duration) {
		this.progressRatio = progress;
		this.duration = duration;
		if (views.progressBar != null) {
			views.progressBar.setProgressAndBuffer(progress, secondaryProgress);
		}
		updateTimeText(progress);
	}

	@Override
	public void setSeekActive(boolean active) {
		// When active is true, the panels are toggled; when it is false, nothing happens.
		if (active) {
			setControllerVisibility(!controllerVisible);
		}
	}

	@Override
	public void seekToFraction(float fraction) {
		this.progressRatio = fraction;
		if (controllerListener != null) {
			// Reported to the listener with event type 1.
			controllerListener.onScrollSeek(views.progressBar, 1, fraction);
		}
	}

	public void updateTimeText(float progress) {
		if (duration <= 0) {
			return;
		}
		if (views.currentTimeText != null) {
			// The product is cast to long, which truncates toward zero before formatting.
			views.currentTimeText.setText(TimeFormatter.formatDuration(((long)(duration * progress))));
		}
		if (views.totalTimeText != null) {
			views.totalTimeText.setText(TimeFormatter.formatDuration(duration));
		}
	}

	@Override
	public void setControllerAlpha(boolean visible, float alpha) {
		LogUtil.logWithTag("ControllerSample", "setSpeedUpAnimVisibility=" + alpha);
	}

	@Override
	public void onSpeedUpChanged(boolean visible) {
		Logger.log("PlayerControllerSample", "doDoubleTap=" + visible);
	}

	@Override
	public void onLockChanged(View view, boolean locked) {
		if (controllerListener != null) {
			controllerListener.onBrightnessScroll(view, locked);
		}
	}

	@Override
	public void onMuteChanged(View view, boolean muted) {
		if (controllerListener != null) {
			controllerListener.onControllerClick(view, muted);
		}
	}

	@Override
	public void setPlayerCoverVisibility(boolean visible) {
	}

	@Override
	public int getCurrentPlayPosition() {
		if (controllerListener != null) {
			return controllerListener.getCurrentPlayPosition();
		}
		return 0;
	}

	@Override
	public int getCurrentPlayDuration() {
		if (controllerListener != null) {
			return controllerListener.getCurrentPlayDuration();
		}
		return 0;
	}

	/**
	 * Looks up each child view once by id; findViewById returns null when the id is missing, which
	 * the null checks on progressBar and the time texts allow for.
	 */
	public static class PlayerControllerViews {
		LayoutTouch touchView;
		ImageView coverImage;
		TextView titleText;
		View loadingView;
		SwitchImageView playSwitch;
		View portraitControls;
		TextView videoNameText;
		View bottomPanel;
		TextView currentTimeText;
		LayoutProgress progressBar;
		TextView totalTimeText;
		SwitchImageView orientationSwitch;
		View topPanel;
		View centerPanel;
		ImageView floatButton;
		View lockPanel;

		PlayerControllerViews(View view) {
			touchView = view.findViewById(R.id.OooOo0O);
			coverImage = view.findViewById(R.id.OoooO0);
			titleText = view.findViewById(R.id.OooooO0);
			loadingView = view.findViewById(R.id.OoooO00);
			playSwitch = view.findViewById(R.id.OoooO0O);
			portraitControls = view.findViewById(R.id.Oooo0O0);
			videoNameText = view.findViewById(R.id.o000oOoO);
			bottomPanel = view.findViewById(R.id.Oooo0oo);
			currentTimeText = view.findViewById(R.id.OooooOO);
			progressBar = view.findViewById(R.id.OoooOOO);
			totalTimeText = view.findViewById(R.id.OooooOo);
			orientationSwitch = view.findViewById(R.id.OooOO0);
			topPanel = view.findViewById(R.id.OooOo00);
			centerPanel = view.findViewById(R.id.Oooo0oO);
			floatButton = view.findViewById(R.id.OooOOo0);
			lockPanel = view.findViewById(R.id.OoooOO0);
		}
	}

	/**
	 * Holds the controller through a WeakReference, so a pending delayed hide does not keep it
	 * reachable; once it is collected, messages are dropped.
	 */
	public static class WeakHandler extends Handler {
		private WeakReference<PlayerControllerSampleImpl> ownerRef;

		public WeakHandler(PlayerControllerSampleImpl owner) {
			ownerRef = new WeakReference<>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ownerRef == null || ownerRef.get() == null) {
				return;
			}

			ownerRef.get().handleMessage(msg);
		}
	}
}
