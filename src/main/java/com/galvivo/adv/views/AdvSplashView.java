/*
 * Startup splash view. loadSplash reads the startup image config and, when one exists, makes the
 * view visible with the image shown and the container hidden. It then shows or hides the bottom
 * layout on the main thread. A tap on the image goes to the base click handling, and a tap on the
 * bottom layout cancels any countdown timer and reports onFinished to the registered listener.
 */
package com.galvivo.adv.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adv.model.AdvItemModel;

import java.util.List;

import ad.slot.AdSlot;

import ad.presenter.AdPresenter;
import ad.presenter.SplashAdPresenter;

import app.config.GlobalConfigManager;

import app.thread.AppExecutors;

/**
 * 启动页
 */
public class AdvSplashView extends AbsAdvBaseView {
    //<editor-fold desc="视图定义">
    static class SplashViewHolder {
        LinearLayout bottomLayout;
        ImageView adImage;
        TextView skipText;
        FrameLayout container;

        /**
         * Resolves the four child views once from parent.
         */
        SplashViewHolder(View parent) {
            adImage = parent.findViewById(R.id.iv_adv);
            skipText = parent.findViewById(R.id.tv_skip);
            bottomLayout = parent.findViewById(R.id.layout_bottom);
            container = parent.findViewById(R.id.layout_container);
        }
    }
    //</editor-fold>

    public interface SplashEventListener {
        void onFinished();
    }

    private SplashViewHolder viewHolder;
    private CountDownTimer countDownTimer;
    private SplashEventListener eventListener;
    private int pendingCount = 0;

    public AdvSplashView(Context context) {
        super(context);
    }

    public AdvSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvSplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        this.viewHolder = new SplashViewHolder(this);
        this.viewHolder.adImage.setOnClickListener(this);
        // The bottom layout gets this view as its click listener, so onClick can end the splash
        // from it.
        this.viewHolder.bottomLayout.setOnClickListener(this);
    }


    /**
     * Null until loadSplash finds a config; setAdvList does nothing while it is null.
     */
    private StartUpImageConfig startUpConfig;

    public void loadSplash(boolean immediate) {
        // The null default passed here is what a missing config yields, and loadSplash then leaves
        // the view untouched.
        startUpConfig = GlobalConfigManager.getInstance()
                .getConfig("app.config.starupPic", StartUpImageConfig.class, null);
        if (startUpConfig == null) {
            return;
        }
        // The argument is not read by setAdvList here; it works only from startUpConfig.
        this.setAdvList(null);
        // immediate true hides the bottom layout and false shows it, on the main thread.
        AppExecutors.runOnMain(new Runnable() {
            @Override
            public void run() {
                showAdImage(!immediate);
            }
        });
    }

    public void showAdImage(boolean count) {
        if (count) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            // ImageInfo holds nothing to show here
            startUpConfig.getImageInfo();
            return;
        }
        viewHolder.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void setVisible(boolean visible) {
        // Unlike the play view, this always calls setVisibility, even when the state is unchanged.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateAdvItem(int position, AdvItemModel item) {

    }

    @Override
    protected AdPresenter getPresenter() {
        return new SplashAdPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adv_splash_view;
    }

    @Override
    public void onClick(View view) {
        // Only the image and the bottom layout are handled; taps on other views do nothing.
        if (view.getId() == R.id.iv_adv) {
            super.onClick(view);
        }
        if (view.getId() == R.id.layout_bottom) {
            // Cancels the timer when one exists before reporting the finish, so it cannot tick
            // after the listener acts.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (eventListener != null) {
                eventListener.onFinished();
            }
        }
    }

    public void setOnSplashEventListener(SplashEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setAdvList(List<AdSlot> list) {
        // Runs only after loadSplash has stored a config; the list argument is never read.
        if (startUpConfig == null) {
            return;
        }
        //直接显示，不存在动画
        setVisible(true);
        viewHolder.adImage.setVisibility(View.VISIBLE);
        viewHolder.container.setVisibility(View.GONE);
        try {
            // ImageInfo holds nothing to show, so this always fails
            startUpConfig.getImageInfo();
            throw new NullPointerException();
        } catch (Exception e) {
            //Ignore
        }
    }
}
