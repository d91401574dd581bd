/*
 * Maps a "data" array of feedback items, each of which may hold a "reply" list of the same type,
 * forming a tree of messages.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackListResp {

    @SerializedName("data")
    private List<FeedbackItem> data;

    public List<FeedbackItem> getData() {
        return data;
    }

    public static class FeedbackItem {

        @SerializedName("content")
        private String content;

        /**
         * Stays -1 when the JSON omits feedbackId, because Gson runs the default constructor
         * first.
         */
        @SerializedName("feedbackId")
        private int feedbackId = -1;

        @SerializedName("id")
        private int id;

        @SerializedName("isRead")
        private int read;

        /**
         * Each reply is a FeedbackItem and may carry replies of its own.
         */
        @SerializedName("reply")
        private List<FeedbackItem> replies;

        @SerializedName("status")
        private int status = 0;

        @SerializedName("tag")
        private String tag;

        @SerializedName("type")
        private int type = 0;

        @SerializedName("updateTime")
        private long updateTime;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public List<FeedbackItem> getReplies() {
            return replies;
        }

        public int getStatus() {
            return status;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public String getTag() {
            return tag;
        }

        /**
         * True only when the server sent 1; 0, 2 or a missing key all give false.
         */
        public boolean isRead() {
            return this.read == 1;
        }

        /**
         * Stores the given list reference as is, without copying it.
         */
        public void setReplies(List<FeedbackItem> list) {
            replies = list;
        }
    }
}
