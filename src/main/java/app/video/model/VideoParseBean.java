/*
 * Gson-mapped result of a video parse request: play URL, request headers, fit and mirror modes,
 * timeout, direct flag and a play core given as a string. Some getters normalise this data: the
 * core string becomes an index from 1 to 5, the URL is checked for an http prefix, and direct is
 * read as a boolean.
 */
package app.video.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.net.data.DramaVideosBean;

import java.util.HashMap;

public class VideoParseBean {
    @SerializedName("headers")
    public HashMap<String, String> headers;
    @SerializedName("msg")
    private String msg;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("fitMode")
    private int fitMode;
    @SerializedName("mirrorMode")
    private int mirrorMode;
    @SerializedName("timeout")
    private int timeout;
    @SerializedName("direct")
    private int direct;
    /**
     * Kept as the raw JSON string; getPlayCoreIndex parses it.
     */
    @SerializedName("androidPlayCore")
    private String playCore;

    public DramaVideosBean videosBean;

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }

    public int getFitMode() {
        return fitMode;
    }

    public int getMirrorMode(){return mirrorMode;}

    public String getMsg() {
        return msg;
    }

    /**
     * 获取播放核心，取值1~5；超出范围或解析失败时返回1
     */
    public int getPlayCoreIndex(){
        // For example "3" gives 3, while "0", "7", "" and null all give 1; empty and null input
        // throw NumberFormatException inside parseInt.
        try {
            int index=Integer.parseInt(playCore);
            if(index<1){
                index=1;
            }
            if(index>5){
                index=1;
            }
            return index;
        }catch (Exception e){
            return 1;
        }
    }

    public boolean hasHttpPlayUrl(){
        if(!TextUtils.isEmpty(playUrl)){
            // Lower-casing makes the prefix check case-insensitive, so a URL starting with HTTPS
            // passes too; a null or empty URL gives false.
            if(!playUrl.toLowerCase().startsWith("http")){
                return false;
            }
            return true;
        }
        return false;
    }

    public String getPlayUrl() {
        return playUrl;
    }


    public boolean isDirect() {
        // Only 1 counts as direct; 0 or any other value gives false.
        return direct == 1;
    }



    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setMirrorMode(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayCore(String playCore) {
        this.playCore = playCore;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String toString() {
        // The label ParseVideoBean and the key videoHeaders differ from the class and field names.
        return "ParseVideoBean{" +
                "videoHeaders=" + headers +
                ", playUrl='" + playUrl + '\'' +
                ", msg='" + msg + '\'' +
                ", fitMode=" + fitMode +
                ", mirrorMode=" + mirrorMode +
                ", timeout=" + timeout +
                ", direct=" + direct +
                ", playCore='" + playCore + '\'' +
                ", videosBean=" + videosBean +
                '}';
    }
}
