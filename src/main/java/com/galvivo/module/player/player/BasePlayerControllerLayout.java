/*
 * Player controller panel that wires the episode, source, skip-intro, speed, auto-close,
 * next-episode and danmu-setting buttons to one click handler, which posts a CountHolder with a
 * fixed code on the default EventBus. After the base class inflates the layout, onLayoutInflated
 * finds each view by id, registers this object as its click listener, hides the next button and
 * binds the battery view. setControllerAlpha shows or hides a speed-up banner with two blinking
 * arrows, and bindDrama sets the title and decides whether the next button appears. Subclasses
 * change only the layout id, so any layout they use must carry the ids looked up here.
 */
package com.galvivo.module.player.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.module.room.detail.RoomDetailActvity;
import com.galvivo.player.views.PlayerControllerImpl;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.third.screen_lock.views.MoviePlayBatteryView;
import com.galvivo.views.DanmuCommentView;

import app.data.CountHolder;

import app.screen.ScreenConfig;
import app.screen.ScreenLockHelper;

import app.player2.VideoTitleFormatter;

import org.greenrobot.eventbus.EventBus;

public class BasePlayerControllerLayout extends PlayerControllerImpl {
    /**
     * Animators for the two speed-up arrows; setControllerAlpha(true) creates and starts new ones,
     * and setControllerAlpha(false) cancels whichever were stored last.
     */
    ObjectAnimator arrow1Animator;
    ObjectAnimator arrow2Animator;
    /**
     * Protected so subclasses can show or hide it; it is hidden on inflation and shown again only
     * by bindDrama or subclass code.
     */
    protected View playNextButton;
    private View episodeSourceView;
    private View episodeSelectorView;
    private View skipHeadView;
    private View episodeSpeedView;
    private View autoCloseImage;
    private View speedUpTipsLayout;
    private TextView speedUpPromptView;
    private View speedUpArrow1;
    private View speedUpArrow2;
    private DanmuCommentView danmuCommentView;
    private ImageView danmuSettingImage;
    private MoviePlayBatteryView batteryView;
    /**
     * Public so the landscape subclass and hosts can hide the right-hand settings column directly.
     */
    public LinearLayout rightSettingLayout;


    public BasePlayerControllerLayout(Context context) {
        super(context);
    }

    public BasePlayerControllerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayerControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fades the view from 10% to full opacity over 800 ms, then back again, repeating until
     * cancelled. The alpha is set to 0.1 first so the view does not flash fully opaque before the
     * first frame. The caller must start the returned animator.
     */
    private ObjectAnimator createBlinkAnimator(View arrowImage) {
        arrowImage.setAlpha(0.1f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImage, "alpha", 0.1f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        return animator;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_controller_for_land;
    }

    @Override
    protected void onLayoutInflated(View panelView) {
        // The base implementation runs first; the lookups below read ids from the same panel view.
        super.onLayoutInflated(panelView);
        episodeSourceView = panelView.findViewById(R.id.tv_episode_source);
        episodeSelectorView = panelView.findViewById(R.id.tv_episode_selector);
        skipHeadView = panelView.findViewById(R.id.tv_skip_head);
        episodeSpeedView = panelView.findViewById(R.id.tv_episode_speed);
        danmuCommentView = panelView.findViewById(R.id.danmu_comment_view);
        autoCloseImage = panelView.findViewById(R.id.image_auto_close);
        playNextButton = panelView.findViewById(R.id.btn_play_next);
        speedUpTipsLayout = panelView.findViewById(R.id.ll_speed_up_tips);
        speedUpPromptView = panelView.findViewById(R.id.tv_speed_up_prompt);
        speedUpArrow1 = panelView.findViewById(R.id.iv_speed_up_arrow1);
        speedUpArrow2 = panelView.findViewById(R.id.iv_speed_up_arrow2);
        batteryView = panelView.findViewById(R.id.battery_view);
        danmuSettingImage = panelView.findViewById(R.id.iv_danmu_setting);
        rightSettingLayout = panelView.findViewById(R.id.ll_right_setting);

        setViewClickListener(episodeSourceView, this);
        setViewClickListener(episodeSelectorView, this);
        setViewClickListener(skipHeadView, this);
        setViewClickListener(episodeSpeedView, this);
        setViewClickListener(autoCloseImage, this);
        setViewClickListener(playNextButton, this);
        setViewClickListener(danmuSettingImage, this);

        // The next button starts hidden, and bindDrama decides whether it appears once episode
        // data is bound.
        setViewVisibility(playNextButton, GONE);

        setBatteryStyle(batteryView, ScreenLockHelper.config);
    }

    @Override
    public void setSeekActive(boolean isSeeking) {
        // The battery view is re-bound from the current screen-lock config only when a seek
        // begins; ending a seek skips this.
        if (isSeeking) {
            setBatteryStyle(batteryView, ScreenLockHelper.config);
        }
        super.setSeekActive(isSeeking);
    }

    protected void setBatteryStyle(MoviePlayBatteryView batteryView, ScreenConfig value) {
        if (batteryView != null) {
            batteryView.bindBatteryInfo(value);
        }
    }

    @Override
    public void setControllerAlpha(boolean useControllerAlpha, float controllerAlpha) {
        if (useControllerAlpha) {
            setViewVisibility(speedUpTipsLayout, VISIBLE);
            if (speedUpPromptView != null) {
                speedUpPromptView.setText(String.format("%.1f倍速快进中", controllerAlpha));
            }
            arrow1Animator = createBlinkAnimator(speedUpArrow1);
            arrow2Animator = createBlinkAnimator(speedUpArrow2);
            arrow1Animator.start();
            arrow2Animator.start();
        } else {
            setViewVisibility(speedUpTipsLayout, GONE);
            if (arrow1Animator != null) {
                arrow1Animator.cancel();
            }
            if (arrow2Animator != null) {
                arrow2Animator.cancel();
            }
        }
    }

    /**
     * Asks the danmu view to resync its switch state; before inflation the view is null and
     * nothing happens.
     */
    public void clearDanmu() {
        if (danmuCommentView != null) {
            danmuCommentView.syncSwitchStatus();
        }
    }

    /**
     * The next button is shown only when the drama has more than one video and the host is not
     * RoomDetailActvity. A null drama, a null list, or a list of 0 or 1 videos hides it. In room
     * detail the button keeps whatever visibility it already had.
     */
    public void bindDrama(DramaBean dramaBean, DramaVideosBean item) {
        //设置视频名字
        setVideoName(VideoTitleFormatter.format(dramaBean, item));
        //设置选集按钮
        if (dramaBean == null || dramaBean.getVideos() == null || dramaBean.getVideos().size() <= 1) {
            setViewVisibility(playNextButton, GONE);
        } else {
            if (getContext() instanceof RoomDetailActvity) {
                //房间详情
            } else {
                setViewVisibility(playNextButton, VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.tv_episode_selector) {
            EventBus.getDefault().post(new CountHolder(0));
        } else if (view.getId() == R.id.tv_episode_source) {
            EventBus.getDefault().post(new CountHolder(1));
        } else if (view.getId() == R.id.tv_skip_head) {
            EventBus.getDefault().post(new CountHolder(6));
        } else if (view.getId() == R.id.tv_episode_speed) {
            EventBus.getDefault().post(new CountHolder(2));
        } else if (view.getId() == R.id.image_auto_close) {
            EventBus.getDefault().post(new CountHolder(4));
        } else if (view.getId() == R.id.btn_play_next) {
            EventBus.getDefault().post(new CountHolder(5));
        } else if (view.getId() == R.id.iv_danmu_setting) {
            EventBus.getDefault().post(new CountHolder(7));
        }
    }


}
