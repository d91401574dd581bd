/*
 * One points record from JSON: the point amount, a text mark, an int type and an int creation time
 * read from the "create_time" key. There are no setters, so values stay as parsed.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class PointRecord {

    @SerializedName ("create_time")
    private int createTime;

    @SerializedName ("mark")
    private String mark;

    @SerializedName ("point")
    private int point;

    @SerializedName ("type")
    private int type;

    public int getCreateTime () {
        return createTime;
    }

    public String getMark () {
        return mark;
    }

    public int getPoint () {
        return point;
    }

    public int getType () {
        return type;
    }
}
