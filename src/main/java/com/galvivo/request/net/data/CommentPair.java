/*
 * Pairs an origin comment with an optional reply, either of which may be null, and derives ids and
 * the reply's read state from them.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CommentPair {
    @SerializedName("replyComment")
    @Nullable
    private Comment replyComment;
    @SerializedName("originComment")
    @Nullable
    private Comment originComment;

    public final int getReplyCommentId() {
        // -1 marks a pair without a reply.
        return replyComment == null ? -1 : replyComment.getId();
    }

    public final int getCommentId() {
        // Prefers the origin comment's movie id, then the reply's; when both comments are missing
        // or both report -1 the result is -1.
        if (originComment != null && originComment.getMovieId() != -1) {
            return originComment.getMovieId();
        } else if (replyComment != null && replyComment.getMovieId() != -1) {
            return replyComment.getMovieId();
        }
        return -1;
    }

    @Nullable
    public final Comment getOriginComment() {
        return originComment;
    }

    @Nullable
    public final Comment getReplyComment() {
        return replyComment;
    }

    /**
     * False when there is no reply; otherwise mirrors the reply's isRead.
     */
    public final boolean isReplyActive() {
        if (replyComment != null) {
            return replyComment.isRead();
        }
        return false;
    }
}
