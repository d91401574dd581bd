/*
 * Holds the info-flow ad position ids for six app screens, filled by Gson from the "infoFlow"
 * section of the remote ad settings through the serialized names; a field stays null when its key
 * is absent.
 */
package ads;

import com.google.gson.annotations.SerializedName;

public class FlowConfig {
    @SerializedName("myPage")
    public String myPageFeedId; // 个人中心位置
    @SerializedName("playPage")
    public String playPageFeedId; //  播放页位置
    @SerializedName("searchPage")
    public String searchPageFeedId; // 搜索界面位置
    @SerializedName("searchResultPage")
    public String searchResultPageFeedId; // 搜索结果页位置
    @SerializedName("historyPage")
    public String historyPageFeedId; // 历史界面位置
    @SerializedName("downloadPage")
    public String downloadPageFeedId; // 下载界面位置

    @Override
    public String toString() {
        // Prints all six ids, with downloadPage listed before historyPage.
        return "RemoteAdConfigFlowItem{" +
                "myPage='" + myPageFeedId + '\'' +
                ", playPage='" + playPageFeedId + '\'' +
                ", searchPage='" + searchPageFeedId + '\'' +
                ", searchResultPage='" + searchResultPageFeedId + '\'' +
                ", downloadPage='" + downloadPageFeedId + '\'' +
                ", historyPage='" + historyPageFeedId + '\'' +
                '}';
    }
}
