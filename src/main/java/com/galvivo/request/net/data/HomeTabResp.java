/*
 * Maps the home tab response as one optional PluginEntry per tab key: index, room, discover, mine,
 * rank, and discover2 through discover4. Every field is nullable because a key missing from the
 * JSON leaves it null, so callers check each getter before use. Setters let a caller replace or
 * clear single entries after parsing, and the class is Serializable so the whole response can be
 * passed as one object.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class HomeTabResp implements Serializable {

    /**
     * Each JSON key matches its field name one to one.
     */
    @SerializedName("index")
    @Nullable
    private PluginEntry index;
    @SerializedName("room")
    @Nullable
    private PluginEntry room;
    @SerializedName("discover")
    @Nullable
    private PluginEntry discover;
    @SerializedName("mine")
    @Nullable
    private PluginEntry mine;
    @SerializedName("rank")
    @Nullable
    private PluginEntry rank;
    /**
     * discover2 to discover4 are separate keys with their own fields, not a list, so adding
     * another tab needs a new field, getter and setter.
     */
    @SerializedName("discover2")
    @Nullable
    private PluginEntry discover2;
    @SerializedName("discover3")
    @Nullable
    private PluginEntry discover3;
    @SerializedName("discover4")
    @Nullable
    private PluginEntry discover4;

    @Nullable
    public final PluginEntry getDiscover() {
        return discover;
    }

    @Nullable
    public final PluginEntry getDiscover2() {
        return discover2;
    }

    @Nullable
    public final PluginEntry getDiscover3() {
        return discover3;
    }

    @Nullable
    public final PluginEntry getDiscover4() {
        return discover4;
    }

    @Nullable
    public final PluginEntry getIndex() {
        return index;
    }

    @Nullable
    public final PluginEntry getMine() {
        return mine;
    }

    @Nullable
    public final PluginEntry getRank() {
        return rank;
    }

    @Nullable
    public final PluginEntry getRoom() {
        return room;
    }

    /**
     * Accepts null, which clears that tab's entry.
     */
    public final void setDiscover(@Nullable PluginEntry discover) {
        this.discover = discover;
    }

    public final void setDiscover2(@Nullable PluginEntry discover2) {
        this.discover2 = discover2;
    }

    public final void setDiscover3(@Nullable PluginEntry discover3) {
        this.discover3 = discover3;
    }

    public final void setDiscover4(@Nullable PluginEntry discover4) {
        this.discover4 = discover4;
    }

    public final void setIndex(@Nullable PluginEntry index) {
        this.index = index;
    }

    public final void setMine(@Nullable PluginEntry mine) {
        this.mine = mine;
    }

    public final void setRank(@Nullable PluginEntry rank) {
        this.rank = rank;
    }

    public final void setRoom(@Nullable PluginEntry room) {
        this.room = room;
    }
}
