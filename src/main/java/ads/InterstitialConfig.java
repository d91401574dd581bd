package ads;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for interstitial slots: each slot field pairs with a field of the same JSON key plus
 * "_interval", all kept as strings.
 */
public class InterstitialConfig {
    @SerializedName("playback_pause_vertical_interstitial")
    public String playbackPauseVerticalInterstitial;
    @SerializedName("launch_complete_interstitial")
    public String launchCompleteInterstitial;
    @SerializedName("home_interstitial")
    public String homeInterstitial;
    @SerializedName("rankings_interstitial")
    public String rankingsInterstitial;
    @SerializedName("room_interstitial")
    public String roomInterstitial;
    @SerializedName("search_page_interstitial")
    public String searchPageInterstitial;
    @SerializedName("my_page_interstitial")
    public String myPageInterstitial;
    @SerializedName("playback_page_interstitial")
    public String playbackPageInterstitial;
    @SerializedName("history_page_interstitial")
    public String historyPageInterstitial;
    @SerializedName("download_page_interstitial")
    public String downloadPageInterstitial;
    @SerializedName("player_pause_landscape_interstitial")
    public String playerPauseLandscapeInterstitial;
    @SerializedName("application_resume_interstitial")
    public String applicationResumeInterstitial;

    /**
     * Interval keys have no launch_complete or room entry, so those two slots carry no interval of
     * their own.
     */
    @SerializedName("rankings_interstitial_interval")
    public String rankingsInterstitialInterval;
    @SerializedName("home_interstitial_interval")
    public String homeInterstitialInterval;
    @SerializedName("my_page_interstitial_interval")
    public String myPageInterstitialInterval;
    @SerializedName("search_page_interstitial_interval")
    public String searchPageInterstitialInterval;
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
        // Prints only the slot ids, under the label RemoteAdConfigInterItem; room_interstitial and
        // every interval field are left out, so a log line cannot confirm them.
        return "RemoteAdConfigInterItem{" +
                "launch_complete_interstitial='" + launchCompleteInterstitial + '\'' +
                ", home_interstitial='" + homeInterstitial + '\'' +
                ", rankings_interstitial='" + rankingsInterstitial + '\'' +
                ", my_page_interstitial='" + myPageInterstitial + '\'' +
                ", search_page_interstitial='" + searchPageInterstitial + '\'' +
                ", playback_page_interstitial='" + playbackPageInterstitial + '\'' +
                ", history_page_interstitial='" + historyPageInterstitial + '\'' +
                ", playback_pause_vertical_interstitial='" + playbackPauseVerticalInterstitial + '\'' +
                ", download_page_interstitial='" + downloadPageInterstitial + '\'' +
                ", player_pause_landscape_interstitial='" + playerPauseLandscapeInterstitial + '\'' +
                ", application_resume_interstitial='" + applicationResumeInterstitial + '\'' +
                '}';
    }
}
