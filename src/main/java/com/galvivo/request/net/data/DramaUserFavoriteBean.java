/*
 * Records one favorite as the server reports it: its own id, the drama it points at, the user who
 * made it and when. DramaUserLikesBean extends this class, so every field and accessor here also
 * serves a like.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * The user's favorite entry for a drama.
 */
public class DramaUserFavoriteBean implements Serializable {
    private int id;
    private int dramaId;
    private long userId;
    /**
     * Kept as the text the server sends, not parsed into a time type.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
