package ads;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for information-flow ad positions per page; values stay strings exactly as sent.
 */
public class FlowConfig {
    @SerializedName("myPage")
    public String myPage; // 个人中心位置
    @SerializedName("playPage")
    public String playPage; //  播放页位置
    @SerializedName("searchPage")
    public String searchPage; // 搜索界面位置
    @SerializedName("searchResultPage")
    public String searchResultPage; // 搜索结果页位置
    @SerializedName("historyPage")
    public String historyPage; // 历史界面位置
    @SerializedName("downloadPage")
    public String downloadPage; // 下载界面位置

    @Override
    public String toString() {
        // Label is RemoteAdConfigFlowItem; field order here differs from the declarations.
        return "RemoteAdConfigFlowItem{" +
                "myPage='" + myPage + '\'' +
                ", playPage='" + playPage + '\'' +
                ", searchPage='" + searchPage + '\'' +
                ", searchResultPage='" + searchResultPage + '\'' +
                ", downloadPage='" + downloadPage + '\'' +
                ", historyPage='" + historyPage + '\'' +
                '}';
    }
}
