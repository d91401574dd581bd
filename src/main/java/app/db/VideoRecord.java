/*
 * Holds one playback-progress row for a video: current and total time, update timestamp,
 * identifiers, descriptive strings and counters, on top of DBFlow's BaseModel. It is a plain
 * holder whose setters store values unchanged. The exception is the video id, where
 * setVideoIdAndParseTitle can also derive videoTitle from the part before a "|". toString renders
 * every field except videoTitle for logging.
 */
package app.db;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class VideoRecord extends BaseModel {
    private int id;
    private int currTime;
    private int totalTime;
    private Date updateTime;
    private String videoId;
    private int videoDramaId;
    private String videoUrl;
    private String videoName;
    private int videoType;
    private int videoSession;
    private int videoPart;
    private String videoCover;
    private String videoDetail;
    private String videoJson;
    private String videoExt;
    private String videoActors;
    /**
     * Changed only by setVideoTitle or by setVideoIdAndParseTitle with parseTitle true; setVideoId
     * leaves it untouched.
     */
    private String videoTitle;

    public String getVideoId() {
        return this.videoId;
    }

    public int getCurrTime() {
        return this.currTime;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public String getVideoActors() {
        return this.videoActors;
    }

    public String getVideoDetail() {
        return this.videoDetail;
    }


    public String getVideoCover() {
        return this.videoCover;
    }


    public int getVideoDramaId() {
        return this.videoDramaId;
    }


    public String getVideoExt() {
        return this.videoExt;
    }


    public String getVideoJson() {
        return this.videoJson;
    }


    public String getVideoName() {
        return this.videoName;
    }


    public int getVideoPart() {
        return this.videoPart;
    }


    public int getVideoType() {
        return this.videoType;
    }


    public int getVideoSession() {
        return this.videoSession;
    }


    public String getVideoUrl() {
        return this.videoUrl;
    }


    public void setCurrTime(int currTime) {
        this.currTime = currTime;
    }


    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }


    public void setVideoActors(String videoActors) {
        this.videoActors = videoActors;
    }

    /**
     * Passes false, so the title is never parsed here; callers that want the title derived call
     * setVideoIdAndParseTitle directly.
     */
    public void setVideoId(String videoId) {
        this.setVideoIdAndParseTitle(videoId, false);
    }

    public void setVideoDetail(String videoDetail) {
        this.videoDetail = videoDetail;
    }


    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }


    public void setVideoDramaId(int videoDramaId) {
        this.videoDramaId = videoDramaId;
    }


    public void setVideoExt(String videoExt) {
        this.videoExt = videoExt;
    }


    public void setVideoJson(String videoJson) {
        this.videoJson = videoJson;
    }

    /** Sets the id; when parseTitle is set, an id of the form "title|..." also sets the title. */
    public void setVideoIdAndParseTitle(String vid, boolean parseTitle) {
        // The id is stored before any parsing and is kept even when parsing is skipped. For
        // "Ep1|abc" the split gives ["Ep1","abc"] and the title becomes "Ep1". For "|abc" it gives
        // ["","abc"] and the title becomes "". For "Ep1|" trailing empty strings are dropped, the
        // length is 1, and the title keeps its old value. Null, empty or pipe-free ids also leave
        // the title unchanged.
        this.videoId = vid;
        if (parseTitle) {
            try {
                if (!TextUtils.isEmpty(vid) && vid.contains("|")) {
                    // The pipe is escaped because String.split takes a regex, in which a bare "|"
                    // is alternation and matches the empty string.
                    String[] videoInf = vid.split("\\|");
                    if (videoInf.length > 1) {
                        this.videoTitle = videoInf[0];
                    }
                }
            } catch (Exception e) {
            }
        }

    }


    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }


    public void setVideoSession(int videoSession) {
        this.videoSession = videoSession;
    }


    public void setVideoPart(int videoPart) {
        this.videoPart = videoPart;
    }


    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getId() {
        return id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and updateTime through Date.toString.
        return "VideoRecord{" +
                "id=" + this.id +
                ", currTime=" + this.currTime +
                ", totalTime=" + this.totalTime +
                ", updateTime=" + this.updateTime +
                ", videoId='" + this.videoId + '\'' +
                ", videoDramaId=" + this.videoDramaId +
                ", videoUrl='" + this.videoUrl + '\'' +
                ", videoName='" + this.videoName + '\'' +
                ", videoType=" + this.videoType +
                ", videoSession=" + this.videoSession +
                ", videoPart=" + this.videoPart +
                ", videoCover='" + this.videoCover + '\'' +
                ", videoDetail='" + this.videoDetail + '\'' +
                ", videoJson='" + this.videoJson + '\'' +
                ", videoExt='" + this.videoExt + '\'' +
                ", videoAcotrs='" + this.videoActors + '\'' +
                '}';
    }
}
