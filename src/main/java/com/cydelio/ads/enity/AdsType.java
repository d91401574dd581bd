/*
 * Lists the two ad formats, reward and interstitial.
 */
package com.cydelio.ads.enity;

/** The format of an ad resource. */
public enum AdsType {
    Reward,
    Interstitial
}
