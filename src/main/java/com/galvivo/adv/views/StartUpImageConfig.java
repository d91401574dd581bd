/*
 * Gson-mapped startup image config: the JSON keys enabled and starupList fill the flag and an
 * ImageInfo object, which has no fields of its own.
 */
package com.galvivo.adv.views;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartUpImageConfig implements Serializable {

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("starupList")
    private ImageInfo imageInfo;

    public static final class ImageInfo {
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
