/*
 * Holds interstitial ad ids and their display intervals, filled by Gson from the "interstitial"
 * section of the remote ad settings. Each id field has a snake_case key, and each interval key
 * adds the suffix "_interval". A field stays null when its key is missing, and nothing here
 * validates or converts the values.
 */
package ads;

import com.google.gson.annotations.SerializedName;

public class InterstitialConfig {
    /**
     * Twelve id fields follow; roomInterstitialId and launchCompleteInterstitialId have no
     * matching interval field below.
     */
    @SerializedName("playback_pause_vertical_interstitial")
    public String playbackPauseVerticalInterstitialId;
    @SerializedName("launch_complete_interstitial")
    public String launchCompleteInterstitialId;
    @SerializedName("home_interstitial")
    public String homeInterstitialId;
    @SerializedName("rankings_interstitial")
    public String rankingsInterstitialId;
    @SerializedName("room_interstitial")
    public String roomInterstitialId;
    @SerializedName("search_page_interstitial")
    public String searchInterstitialId;
    @SerializedName("my_page_interstitial")
    public String myPageInterstitialId;
    @SerializedName("playback_page_interstitial")
    public String playbackPageInterstitialId;
    @SerializedName("history_page_interstitial")
    public String historyPageInterstitialId;
    @SerializedName("download_page_interstitial")
    public String downloadPageInterstitialId;
    @SerializedName("player_pause_landscape_interstitial")
    public String playerPauseLandscapeInterstitialId;
    @SerializedName("application_resume_interstitial")
    public String applicationResumeInterstitialId;

    /**
     * Intervals are kept as raw strings, and Gson reads a JSON number such as 30 into the string
     * "30". Any numeric parsing, and any handling of a null or non-numeric value, falls to whoever
     * reads these fields.
     */
    @SerializedName("rankings_interstitial_interval")
    public String rankingsInterstitialInterval;
    @SerializedName("home_interstitial_interval")
    public String homeInterstitialInterval;
    @SerializedName("my_page_interstitial_interval")
    public String myPageInterstitialInterval;
    @SerializedName("search_page_interstitial_interval")
    public String searchInterstitialInterval;
    @SerializedName("history_page_interstitial_interval")
    public String historyPageInterstitialInterval;
    @SerializedName("playback_page_interstitial_interval")
    public String playbackPageInterstitialInterval;
    @SerializedName("playback_pause_vertical_interstitial_interval")
    public String playbackPauseVerticalInterstitialInterval;
    @SerializedName("player_pause_landscape_interstitial_interval")
    public String playerPauseLandscapeInterstitialInterval;
    @SerializedName("download_page_interstitial_interval")
    public String downloadPageInterstitialInterval;
    @SerializedName("application_resume_interstitial_interval")
    public String applicationResumeInterstitialInterval;

    @Override
    public String toString() {
        // Lists eleven id fields in an order different from the declarations. It leaves out
        // roomInterstitialId and every interval field, so a logged value does not show the
        // intervals.
        return "RemoteAdConfigInterItem{" +
                "launch_complete_interstitial='" + launchCompleteInterstitialId + '\'' +
                ", home_interstitial='" + homeInterstitialId + '\'' +
                ", rankings_interstitial='" + rankingsInterstitialId + '\'' +
                ", my_page_interstitial='" + myPageInterstitialId + '\'' +
                ", search_page_interstitial='" + searchInterstitialId + '\'' +
                ", playback_page_interstitial='" + playbackPageInterstitialId + '\'' +
                ", history_page_interstitial='" + historyPageInterstitialId + '\'' +
                ", playback_pause_vertical_interstitial='" + playbackPauseVerticalInterstitialId + '\'' +
                ", download_page_interstitial='" + downloadPageInterstitialId + '\'' +
                ", player_pause_landscape_interstitial='" + playerPauseLandscapeInterstitialId + '\'' +
                ", application_resume_interstitial='" + applicationResumeInterstitialId + '\'' +
                '}';
    }
}
