/*
 * Defines the int constants that AdsResourceEnum reads through R.string under these same field
 * names, as each entry's placement resource id; the private constructor leaves static access as
 * the only use.
 */
package com.cydelio.ads;

public final class R$string {
    private R$string() {
    }
    /**
     * Each name here appears in exactly one AdsResourceEnum entry, and all values are distinct, so
     * no two entries resolve to the same placement value.
     */
    public static final int  csjRewardName = 2131886749;
    public static final int  csjInterstitialName = 2131886747;

    public static final int mintegralInterstitialName = 2131886753;
    public static final int mintegralRewardName = 2131886754;

    public static final int csjFeedName = 2131886746;
    public static final int csjBannerName = 2131886745;
    /**
     * splashPlacementName has no network prefix, yet it is the placement value only for the
     * CSJ_SPLASH entry.
     */
    public static final int splashPlacementName = 2131886750;

    public static final int adScopeRewardName = 2131886742;
    public static final int adScopeInterstitialName = 2131886741;

    public static final int ylhRewardName = 2131886764;
    public static final int ylhInterstitialName = 2131886763;

    public static final int ksRewardName = 2131886752;
    public static final int ksInterstitialName = 2131886751;

    public static final int baiduRewardName = 2131886744;
    public static final int baiduInterstitialName = 2131886743;

    public static final int oppoRewardName = 2131886756;
    public static final int oppoInterstitialName = 2131886755;



    public static final int tapInterstitialName = 2131886761;
    public static final int tapRewardName = 2131886762;

    public static final int qmInterstitialName = 2131886757;
    public static final int qmRewardName = 2131886758;


}
