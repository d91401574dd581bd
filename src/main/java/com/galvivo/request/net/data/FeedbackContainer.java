/*
 * Pairs a feedback entry with the reply to it, both optional and filled by Gson from
 * originalFeedback and replyFeedback.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class FeedbackContainer {

    @SerializedName("originalFeedback")
    @Nullable
    private FeedbackListResp.FeedbackItem originalFeedback;

    @SerializedName("replyFeedback")
    @Nullable
    private FeedbackListResp.FeedbackItem replyFeedback;

    /**
     * 获取回复内容的 ID
     */
    public final int getReplyFeedbackId() {
        FeedbackListResp.FeedbackItem feedbackItem = this.replyFeedback;
        // -1 stands for "no reply", so callers get an int even when the reply is absent.
        if (feedbackItem != null) {
            return feedbackItem.getId();
        }
        return -1;
    }

    @Nullable
    public final FeedbackListResp.FeedbackItem getOriginalFeedback() {
        return originalFeedback;
    }

    @Nullable
    public final FeedbackListResp.FeedbackItem getReplyFeedback() {
        return replyFeedback;
    }

    /**
     * 回复内容是否已读过
     */
    public final boolean isReplyFeedbackFlagged() {
        FeedbackListResp.FeedbackItem feedbackItem = this.replyFeedback;
        // A missing reply counts as not flagged; otherwise the reply's own isRead result is passed
        // through unchanged.
        if (feedbackItem != null) {
            return feedbackItem.isRead();
        }
        return false;
    }
}
