/*
 * A serializable pair of image addresses for one drama cover: path for the full picture and
 * thumbnailPath for the smaller one, each null until set or parsed.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Cover image of a drama: full picture and thumbnail.
 */
public class DramaCoverImageBean implements Serializable {
    private String path;
    private String thumbnailPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
