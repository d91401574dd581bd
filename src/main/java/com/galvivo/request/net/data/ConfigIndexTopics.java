/*
 * Holds one topic group as parsed from config: a group-wide style code and line count, and a list
 * of TopicListBean. Each topic carries its own name, description, cover, open flag, style and line
 * count. The group offers getters only, and topicList is null when the data has no list.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;
import java.util.List;

/**
 * One group of home topics from the global config ("config.index.topics.tabs" and the live room
 * topic keys): the group's style and line count, and its topics.
 */
public class ConfigIndexTopics {
    private int topicStyle;
    private int maxLines;
    private List<TopicListBean> topicList;

    public int getTopicStyle() {
        return topicStyle;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    /**
     * One topic: its name, description and cover, and the ids of its items as one comma-separated
     * string.
     */
    public static class TopicListBean implements Serializable {
        private String name;
        private String des;
        private String cover;
        private String list;
        private boolean open;
        private int style;
        private int maxLines;

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getCover() {
            return cover;
        }

        public String getList() {
            return list;
        }

        public boolean isOpen() {
            return open;
        }

        public int getStyle() {
            return style;
        }

        /**
         * style and maxLines are a topic's only setters, so code can overwrite a topic's look
         * after parsing; the group's own topicStyle and maxLines stay as parsed beside them.
         */
        public void setStyle(int style) {
            this.style = style;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }
    }
}
