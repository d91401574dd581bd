/*
 * Holds four integer limits: play and download counts for the normal and vip cases, each read from
 * its own JSON key and 0 when that key is missing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class PlayDownloadLimit {
    @SerializedName("normalDownload")
    private int normalDownload;

    @SerializedName("normalPlay")
    private int normalPlay;

    @SerializedName("vipDownload")
    private int vipDownload;

    @SerializedName("vipPlay")
    private int vipPlay;

    public int getNormalDownload() {
        return this.normalDownload;
    }

    public int getNormalPlay() {
        return this.normalPlay;
    }

    public int getVipDownload() {
        return this.vipDownload;
    }

    public int getVipPlay() {
        return this.vipPlay;
    }
}
