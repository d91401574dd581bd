/*
 * Holds one entry of mixed content parsed by Gson: an image with its caption text, plain text, and
 * an int type code that this class does not interpret.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class ImageTextItem {

    @SerializedName ("img")
    private String img;

    @SerializedName ("imgText")
    private String imgText;

    @SerializedName ("text")
    private String text;

    @SerializedName ("type")
    private int type;

    public String getImg () {
        return img;
    }

    public String getImgText () {
        return imgText;
    }

    public String getText () {
        return text;
    }

    public int getType () {
        return type;
    }
}
