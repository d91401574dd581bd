/*
 * Declares a second ad module contract shaped like IAdmobProvider, with some differences. Its view
 * factories take a class_id and the ViewGroup container meant for the view. createNativeAd takes
 * an explicit width and height. It adds a splash view factory. showRewardAd takes no Activity,
 * only a RewardCallback and a class_id.
 */
package com.galvivo.plugin.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.module.ModuleInitializer;

import ad.RewardCallback;
import ad.ThirdAdListener;

public interface IMintegralProvider extends ModuleInitializer {

    public View createSplashAdView(Context context, int class_id, ViewGroup containerView);
    public View createNativeAdForPause(Context context, int class_id, ViewGroup containerView);
    public View createNativeAdForPlay(Context context, int class_id, ViewGroup containerView);
    public View createBannerAd(Context context, int class_id, ViewGroup containerView);
    public View createNativeAd(Context context, int class_id, int width, int height);
    public void showInsertAd(Activity mContext, boolean rewardCheck);
    public void showInoutAd(Activity mContext, boolean rewardCheck);
    public void showRewardAd(RewardCallback callback, int class_id);
    @Override
    public void init(Context context);
    public void setThirdAdListener(ThirdAdListener listener);
    }
