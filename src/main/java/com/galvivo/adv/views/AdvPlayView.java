/*
 * Pre-roll ad view shown before playback. It picks a random ad from the first slot and shows it
 * either as a loaded image or as a banner view built by the third-party adapter. It then counts
 * down once per second and tells an AdPlayListener whether the ad finished, was skipped or had its
 * close button tapped. The countdown state (duration, remainingSeconds and totalSeconds) is shared
 * by showAd, setCountDown and the tick messages that the handler delivers to handleMessage. The ad
 * and slot stored by setAdvList are read later by showAd and onClick.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adv.ThirdAdvAdapter;
import com.galvivo.adv.model.AdvItemModel;
import com.galvivo.views.widgets.ProgressView;

import java.util.List;
import java.util.Random;

import ad.slot.AdSlot;

import ad.presenter.AdPresenter;
import ad.presenter.PlayerPlayAdPresenter;

import ad.cache.AdListenerHolder;
import ad.cache.AdImageLoader;

import app.player2.WeakHandler;

import app.log.Logger;

/**
 * 播放器播放前的广告页面
 */
public class AdvPlayView extends AbsAdvBaseView implements WeakHandler.MessageListener {
    //<editor-fold desc="视图定义">
    static class PlayViewHolder {
        ImageView adImage;
        TextView countText;
        ImageView closeButton;
        FrameLayout thirdAdContainer;
        ProgressView progressView;

        /**
         * Looks up all five child views once from parent, so later code uses these references
         * instead of repeating the lookups.
         */
        PlayViewHolder(View parent) {
            adImage = parent.findViewById(R.id.iv_adv);
            countText = parent.findViewById(R.id.tv_count_down);
            closeButton = parent.findViewById(R.id.iv_close);
            progressView = parent.findViewById(R.id.progress_view);
            thirdAdContainer = parent.findViewById(R.id.layout_container);
        }
    }
    //</editor-fold>

    public interface AdPlayListener {
        void onFinish();//广告播放结束

        void onSkip();//跳过广告

        /**
         * Fired only by the close button in onClick; taps on the ad image go to the presenter
         * instead.
         */
        void onAdClick();
    }

    private PlayViewHolder viewHolder;

    /**
     * Zero means the interval has not been read from the slot yet; showAd loads it only while it
     * is zero or less, and initView resets it.
     */
    private int duration = 0;//播放间隔时间
    /**
     * Delivers tick messages back to handleMessage through the MessageListener callback.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * Used as the message's what code, not as the delay; the one-second delay is the literal in
     * handleMessage.
     */
    private int tickMessage = 1000;//每秒发送一个消息
    private int remainingSeconds = 8;//剩余时间
    /**
     * Prefix of the countdown text, set by setAdvList from the slot's close flag; it stays empty
     * until then.
     */
    private String skipLabel = "";

    public AdvPlayView(Context context) {
        super(context);
    }

    public AdvPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        viewHolder = new PlayViewHolder(this);
        viewHolder.adImage.setOnClickListener(this);
        viewHolder.countText.setOnClickListener(this);
        viewHolder.closeButton.setOnClickListener(this);
        // Forces showAd to read the slot interval again on its next call.
        duration = 0;
    }

    /**
     * The first tick runs without delay and already decrements, so a count of 8 shows 7S at once
     * and finishes about seven seconds later.
     */
    public void startCountDown() {
        handler.sendEmptyMessage(tickMessage);
    }

    /**
     * Has no effect when no tick is pending.
     */
    public void stopCountDown() {
        if (handler != null) {
            handler.removeMessages(tickMessage);
        }
    }

    /**
     * Resets both counters, so the progress ratio starts again from the full count.
     */
    public void setCountDown(int totalSeconds) {
        this.remainingSeconds = this.totalSeconds = totalSeconds;
    }

    /**
     * Denominator of the progress ratio, kept apart from remainingSeconds so the bar shrinks from
     * 1 toward 0.
     */
    private int totalSeconds = 8;

    @Override
    public void handleMessage(Message msg) {
        // Each tick decrements first and then either finishes or reschedules itself; e.g. with
        // totalSeconds 8 and remainingSeconds 3, the tick leaves 2, shows the label with 2S and
        // sets progress to 2/8 = 0.25.
        if (msg.what == tickMessage) {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
                // This branch reschedules nothing, and stopCountDown also clears any other queued
                // ticks, such as those from a repeated startCountDown.
                stopCountDown();
            } else {
                viewHolder.countText.setText(
                        skipLabel + " " + remainingSeconds + "S");
                handler.sendEmptyMessageDelayed(tickMessage, 1000);
                viewHolder.progressView.setPercent(remainingSeconds / (float) totalSeconds);
            }
        }
    }

    @Override
    protected AdPresenter getPresenter() {
        // Supplies the presenter that showAd refreshes and queries for the current slot.
        return new PlayerPlayAdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_play_view;
    }

    private View thirdAdView;
    private AdPlayListener listener;
    private final int maxRetryCount = 3;
    /**
     * Number of further inflateThirdAd calls that keep the attached banner before it is rebuilt;
     * it is reset to 3 on success and 0 on failure.
     */
    private int retryCount = 3;

    private void inflateThirdAd(final AdvItemModel item) {
        Logger.d("AdvPlayView", "inflateThirdAds");
        // Keeps the attached banner while retries remain: starting at 3, three calls each return
        // early (3 to 2, 2 to 1, 1 to 0), and the fourth call builds a new view.
        if (thirdAdView != null && retryCount > 0 && thirdAdView.getParent() != null) {
            retryCount--;
            return;
        }
        thirdAdView = ThirdAdvAdapter.Companion.getInstance()
                .createBannerView(item, viewHolder.thirdAdContainer);
        if (thirdAdView != null) {
            // Clears any previous banner, so the container holds only the new one, sized to fill
            // it.
            viewHolder.thirdAdContainer.removeAllViews();
            viewHolder.thirdAdContainer.addView(thirdAdView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            retryCount = 3;
        } else {
            // No banner could be built, so the next call rebuilds, and the ad is ended on a later
            // UI pass through onFinish.
            retryCount = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    stopCountDown();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        }
    }

    @Override
    public void setAdvList(List<AdSlot> list) {
        // Only the first slot is used; an empty list leaves the previous ad and label in place.
        if (list.isEmpty()) {
            return;
        }
        adGroup = list.get(0);
        skipLabel = adGroup.isCloseEnable() ? "跳过广告" : "广告";
        viewHolder.countText.setText(skipLabel);
        // The countdown text acts as a skip button only when the slot allows closing, matching the
        // label chosen above.
        viewHolder.countText.setClickable(adGroup.isCloseEnable());
        Random random = new Random();
        // Picks uniformly among the slot's ads; e.g. with 3 ads, nextInt(3) yields index 0, 1 or
        // 2.
        currentAd = adGroup.getAds().get(random.nextInt(adGroup.getAds().size()));
        setVisible(true);
        //如果为联盟广告
        if (currentAd.getAdSource() > 0) {
            // The image view is only hidden, so a later local-image ad in this view can show it again.
            viewHolder.adImage.setVisibility(View.GONE);
            viewHolder.thirdAdContainer.setVisibility(View.VISIBLE);
            // Inflation runs later from the container's message queue and reads currentAd only
            // when it runs, so a newer setAdvList before then changes which ad is inflated.
            viewHolder.thirdAdContainer.post(new Runnable() {
                @Override
                public void run() {
                    inflateThirdAd(currentAd);
                }
            });
        } else {
            viewHolder.adImage.setVisibility(View.VISIBLE);
            viewHolder.thirdAdContainer.setVisibility(View.GONE);
            AdImageLoader.loadImage(viewHolder.adImage, currentAd.getAdPic());
        }
    }

    private AdvItemModel currentAd;//当前广告
    private AdSlot adGroup;//当前广告组

    @Override
    public void updateAdvItem(int position, AdvItemModel item) {

    }

    @Override
    public void setVisible(boolean visible) {
        // Skips the call when the view already has the wanted visibility; an INVISIBLE view is
        // always changed.
        if (getVisibility() == (visible ? View.VISIBLE : View.GONE)) {
            return;
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the ad without forcing a reset, so a countdown stopped part way resumes from its
     * remaining seconds.
     */
    public void show(AdPlayListener listener) {
        showAd(false, listener);
    }

    /**
     * Any running countdown is stopped first, so repeated calls leave only one tick chain; force
     * must not be null because it is unboxed.
     */
    public void showAd(final Boolean force, final AdPlayListener listener) {//强制刷新
        stopCountDown();
        this.listener = listener;
        //刷新Slot信息
        presenter.refresh();
        // A third-party ad (source 1 or 2) whose banner was never built ends at once.
        if (currentAd != null && thirdAdView == null &&
                (currentAd.getAdSource() == 1 || currentAd.getAdSource() == 2)) {
            if (this.listener != null) {
                this.listener.onFinish();
            }
            return;
        }
        // The slot interval is read only while duration is not positive; e.g. an interval of 5
        // sets all three counters to 5, and later interval changes are ignored until initView
        // resets duration.
        if (presenter.getCurrentSlot() != null && duration <= 0) {
            //设置默认存在的时间间隔
            this.duration = presenter.getCurrentSlot().getInterval();
            this.totalSeconds = this.duration;
            this.remainingSeconds = this.duration;
        }
        // Without an interval, without a slot, or with a closed slot there is nothing to count
        // down, so the listener is told at once that the ad finished.
        if (duration <= 0 || presenter.getCurrentSlot() == null ||
                !presenter.getCurrentSlot().isOpen()) {
            this.listener.onFinish();
        } else {
            viewHolder.countText.setText(skipLabel + " " + duration + "S");
            // Resumes a stopped countdown unless it had run out or force is set; e.g. with
            // duration 5 and 3 seconds left, force false continues from 3 while force true
            // restarts at 5.
            if (remainingSeconds <= 0 || force) {
                setCountDown(duration);
            }
            startCountDown();
        }
    }

    @Override
    public void onClick(View v) {
        // An image tap goes to the base class, the presenter and the report listener; the play
        // listener is not told.
        if (v.getId() == R.id.iv_adv) {
            super.onClick(v);
            presenter.handleAdClick(currentAd);
            AdListenerHolder.getListener().reportAd(currentAd);

        }
        if (v.getId() == R.id.iv_close) {
            if (this.listener != null) this.listener.onAdClick();
        }
        if (v.getId() == R.id.tv_count_down) {
            // adGroup is set by setAdvList, which must have run before a tap on the countdown text
            // reaches this check.
            if (adGroup.isCloseEnable()) {
                stopCountDown();
                if (this.listener != null) this.listener.onSkip();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending ticks, so no message reaches this view after it has left the window.
        stopCountDown();
    }
}
