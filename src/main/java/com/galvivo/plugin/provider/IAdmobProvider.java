/*
 * Declares a module contract for ads: four factory methods return a View built from a Context plus
 * a libtype int, and the show methods act on an Activity. Rewards come back through a
 * RewardCallback, and a ThirdAdListener is supplied with setThirdAdListener.
 */
package com.galvivo.plugin.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.module.ModuleInitializer;

import ad.ThirdAdListener;
import ad.RewardCallback;

public interface IAdmobProvider extends ModuleInitializer {

    public View createNativeAdForPause(Context context, int class_id, int libtype);
    public View createNativeAdForPlay(Context context, int class_id, int libtype);
    public View createBannerAd(Context context, int libtype);
    public View createNativeAd(Context context, int adSize, int libtype);
    public void showInsertAd(Activity activity, boolean rewardCheck);
    public void showInoutAd(Activity activity, boolean rewardCheck);
    public void showRewardAd(Activity activity, RewardCallback callback, int libtype);
    public void showSplashAd(Activity activity);
    @Override
    public void init(Context context);
    public void setThirdAdListener(ThirdAdListener listener);
    }
