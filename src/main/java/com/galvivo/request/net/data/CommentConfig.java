/*
 * Loads the comment and danmu switches stored under config.comment.config and turns their integer
 * fields into booleans.
 */
package com.galvivo.request.net.data;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

public class CommentConfig {

    /**
     * Falls back to a fresh instance if the manager still returns null, so callers always get a
     * non-null config.
     */
    public static CommentConfig load() {
        CommentConfig config = GlobalConfigManager.getInstance()
                .getConfig("config.comment.config", CommentConfig.class, new CommentConfig());
        if (config == null) {
            return new CommentConfig();
        }
        return config;
    }

    /**
     * Only the value 1 enables; 0, a missing key or any other number leaves comments disabled, and
     * enableDanmu follows the same rule.
     */
    @SerializedName("enableComment")
    private int enableComment;

    @SerializedName("enableDanmu")
    private int enableDanmu;

    @SerializedName("danmuInterval")
    private int danmuInterval;

    @SerializedName("commentShowStatus")
    private int commentShowStatus;

    public boolean isCommentEnabled() {
        return enableComment == 1;
    }

    public boolean isDanmuEnabled() {
        return enableDanmu == 1;
    }

    public int getDanmuInterval() {
        return danmuInterval;
    }

    /**
     * 1:不显示
     * 0:显示
     */
    public boolean isCommentShown() {
        // A missing key leaves 0, so comments count as shown by default.
        return commentShowStatus == 0;
    }
}
