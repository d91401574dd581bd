/*
 * Lists the ad slots as enum constants, each pairing a numeric id, an AdsType, a display label, a
 * placement resource id and a source label. Every value is fixed when the constant is built
 * through the constructor, and other code reads them straight from the public fields.
 */
package com.cydelio.ads.enity;

import com.cydelio.ads.R;

/**
 * Ids group by source in thousands, computed as 1000 times the group plus a slot number. In every
 * group, slot 1 is the Reward entry and slot 2 the Interstitial one; KS_INTERSTITIAL, for example,
 * is 2002, meaning group 2, slot 2.
 */
public enum AdsResourceEnum {
    CSJ_REWARD(1001, AdsType.Reward, "CSJ-激励", R.string.csjRewardName, "穿山甲"),
    CSJ_INTERSTITIAL(1002, AdsType.Interstitial, "CSJ-插屏", R.string.csjInterstitialName, "穿山甲"),
    CSJ_SPLASH(1003, AdsType.Interstitial, "CSJ-开屏", R.string.splashPlacementName, "穿山甲"),
    CSJ_FEED(1004, AdsType.Interstitial, "CSJ-信息流", R.string.csjFeedName, "穿山甲"),
    CSJ_BANNER(1005, AdsType.Interstitial, "CSJ-Banner", R.string.csjBannerName, "穿山甲"),

    KS_REWARD(2001, AdsType.Reward, "KS-激励", R.string.ksRewardName, "快手"),
    KS_INTERSTITIAL(2002, AdsType.Interstitial, "KS-插屏", R.string.ksInterstitialName, "快手"),

    YLH_REWARD(3001, AdsType.Reward, "YLH-激励", R.string.ylhRewardName, "优量汇"),
    YLH_INTERSTITIAL(3002, AdsType.Interstitial, "YLH-插屏", R.string.ylhInterstitialName, "优量汇"),
    BD_REWARD(4001, AdsType.Reward, "BD-激励", R.string.baiduRewardName, "百度"),
    BD_INTERSTITIAL(4002, AdsType.Interstitial, "BD-插屏", R.string.baiduInterstitialName, "百度"),
    OPPO_REWARD(5001, AdsType.Reward, "OPPO-激励", R.string.oppoRewardName, "OPPO"),
    OPPO_INTERSTITIAL(5002, AdsType.Interstitial, "OPPO-插屏", R.string.oppoInterstitialName, "OPPO"),
    TAP_REWARD(6001, AdsType.Reward, "TAP-激励", R.string.tapRewardName, "TAPTAP"),
    TAP_INTERSTITIAL(6002, AdsType.Interstitial, "TAP-插屏", R.string.tapInterstitialName, "TAPTAP"),
    ADS_REWARD(7001, AdsType.Reward, "ADS-激励", R.string.adScopeRewardName, "AdScope"),
    ADS_INTERSTITIAL(7002, AdsType.Interstitial, "ADS-插屏", R.string.adScopeInterstitialName, "AdScope"),
    MTG_REWARD(8001, AdsType.Reward, "MTG-激励", R.string.mintegralRewardName, "Mintegral"),
    MTG_INTERSTITIAL(8002, AdsType.Interstitial, "MTG-插屏", R.string.mintegralInterstitialName, "Mintegral"),

    QM_REWARD(9001, AdsType.Reward, "QM-激励", R.string.qmRewardName, "趣盟"),
    QM_INTERSTITIAL(9002, AdsType.Interstitial, "QM-插屏", R.string.qmInterstitialName, "趣盟");



    public int ads_Id;
    public AdsType adsType;
    public String ad_name;
    public String ad_source;
    public int ad_placement_res_id;

    /**
     * Arguments come in the order id, type, label, resource id, source, which differs from the
     * field declaration order; swapping the two String arguments would still compile, so label and
     * source must be kept in place by hand.
     */
    AdsResourceEnum(int ads_id, AdsType adsType, String ad_name, int ad_placement_res_id, String ad_source) {
        this.ad_name = ad_name;
        this.adsType = adsType;
        this.ads_Id = ads_id;
        this.ad_placement_res_id = ad_placement_res_id;
        this.ad_source = ad_source;
    }
}
