/*
 * Pairs a source's display name with its episodes. The list is stored and returned as given, not
 * copied, so changes the caller makes to it show here.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of a drama that one play source holds, grouped by the source's display name.
 */
public class VideoSourceData implements Serializable {
    private final String sourceName;
    private final ArrayList<DramaVideosBean> videoList;

    public VideoSourceData(String sourceName, ArrayList<DramaVideosBean> videoList) {
        this.sourceName = sourceName;
        this.videoList = videoList;
    }

    public String getSourceName() {
        return sourceName;
    }

    /** The source key of the group's episodes (all of one group share it). */
    public String getSource() {
        // Reads only the first episode, so a null or empty list gives null.
        return videoList == null || videoList.isEmpty() ? null : videoList.get(0).getSource();
    }

    public List<DramaVideosBean> getVideoList() {
        return videoList;
    }

    public int getEpisodeCount() {
        // Returns 0 for a null list rather than throwing.
        return videoList == null ? 0 : videoList.size();
    }
}
