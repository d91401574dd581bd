package ad;

/**
 * Callback for a rewarded ad, handed to the ad plugin providers' showRewardAd.
 */
public interface RewardCallback {
}
