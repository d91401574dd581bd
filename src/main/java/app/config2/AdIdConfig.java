/*
 * Builds a key-to-value map once from a single bracketed string of "key:value" pairs and caches it
 * in a static field, so later calls return the same map. The string is parsed by stripping the
 * outer brackets, splitting on commas, then splitting each entry on the colon.
 */
package app.config2;

import java.util.HashMap;
import java.util.Map;

public class AdIdConfig {
    private static HashMap<String, String> adIds;

    /**
     * A non-null cache is returned at once. If an entry lacks a colon, the exception is printed
     * and the partly filled map is kept and returned on this and every later call.
     */
    public static Map<String, String> getAdIds() {
        if (adIds != null)
            return adIds;

        try {
            adIds = new HashMap<>();
            String adIdsString = "[fbAdSplash:-, fbAppId:-, fbAdReward:-, fbAdNative:-, fbAdInterstitial:-, fbAdBanner:-, "
                    + "gitCommitId:83f40a1d5a47ce94b72c57cbb705e77f858473c7, gitCommitTime:5000, "
                    + "admobAdNative:ADMOB_NATIVE_UNIT_ID, admobAdSplash:ADMOB_SPLASH_UNIT_ID, "
                    + "admobAdInterstitial:ADMOB_INTERSTITIAL_UNIT_ID, admobAdBanner:ADMOB_BANNER_UNIT_ID, "
                    + "admobAdReward:ADMOB_REWARD_UNIT_ID, mtAppId:MT_APP_ID, mtAppKey:MT_APP_KEY, "
                    + "mtRewardPId:MT_REWARD_PID, mtRewardUId:MT_REWARD_UID, mtBannerPId:MT_BANNER_PID, "
                    + "mtBannerUId:MT_BANNER_UID, mtNativePId:MT_NATIVE_PID, mtNativeUId:MT_NATIVE_UID, "
                    + "mtSplashPId:MT_SPLASH_PID, mtSplashUId:MT_SPLASH_UID, mtImageInterstitialPId:-, "
                    + "mtImageInterstitialUId:-, mtVideoInterstitialPId:MT_VIDEO_INTERSTITIAL_PID, "
                    + "mtVideoInterstitialUId:MT_VIDEO_INTERSTITIAL_UID]";
            // The substring drops the first and last characters, the brackets, so the last pair
            // ends cleanly.
            String[] idsArray = adIdsString.substring(1, adIdsString.length() - 1).split(",");
            for (int i = 0; i < idsArray.length; i++) {
                String key = idsArray[i].split(":")[0];
                String value = idsArray[i].split(":")[1];
                // Only the key has spaces removed; for example " fbAdBanner:-" gives key
                // "fbAdBanner" and value "-". Only the text between the first and second colon is
                // kept as the value.
                adIds.put(key.replace(" ", ""), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adIds;
    }
}
