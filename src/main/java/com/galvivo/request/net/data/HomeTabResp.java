package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Per-tab skin data keyed by tab name. Any tab missing from the response stays null.
 */
public final class HomeTabResp implements Serializable {

    /**
     * Every getter may return null, so check each tab before use.
     */
    @SerializedName("index")
    @Nullable
    private SkinManager index;
    @SerializedName("room")
    @Nullable
    private SkinManager room;
    @SerializedName("discover")
    @Nullable
    private SkinManager discover;
    @SerializedName("mine")
    @Nullable
    private SkinManager mine;
    @SerializedName("rank")
    @Nullable
    private SkinManager rank;
    /**
     * The extra discover slots are independent fields with their own JSON keys, not a list.
     */
    @SerializedName("discover2")
    @Nullable
    private SkinManager discover2;
    @SerializedName("discover3")
    @Nullable
    private SkinManager discover3;
    @SerializedName("discover4")
    @Nullable
    private SkinManager discover4;

    @Nullable
    public final SkinManager getDiscover() {
        return discover;
    }

    @Nullable
    public final SkinManager getDiscover2() {
        return discover2;
    }

    @Nullable
    public final SkinManager getDiscover3() {
        return discover3;
    }

    @Nullable
    public final SkinManager getDiscover4() {
        return discover4;
    }

    @Nullable
    public final SkinManager getIndex() {
        return index;
    }

    @Nullable
    public final SkinManager getMine() {
        return mine;
    }

    @Nullable
    public final SkinManager getRank() {
        return rank;
    }

    @Nullable
    public final SkinManager getRoom() {
        return room;
    }

    public final void setDiscover(@Nullable SkinManager discover) {
        this.discover = discover;
    }

    public final void setDiscover2(@Nullable SkinManager discover2) {
        this.discover2 = discover2;
    }

    public final void setDiscover3(@Nullable SkinManager discover3) {
        this.discover3 = discover3;
    }

    public final void setDiscover4(@Nullable SkinManager discover4) {
        this.discover4 = discover4;
    }

    public final void setIndex(@Nullable SkinManager index) {
        this.index = index;
    }

    public final void setMine(@Nullable SkinManager mine) {
        this.mine = mine;
    }

    public final void setRank(@Nullable SkinManager rank) {
        this.rank = rank;
    }

    public final void setRoom(@Nullable SkinManager room) {
        this.room = room;
    }
}
