/*
 * A plain data holder with a getter and a setter for each field and no logic; because it is
 * Serializable, it can be put into an Intent or a Bundle whole.
 */
package com.galvivo.net.resp;

import java.io.Serializable;

/**
 * The latest app version the server offers for this package and channel.
 */
public class VersionInfoResp implements Serializable {
    /**
     * Numeric, unlike verName, so it can be compared as a number; it is 0 until set.
     */
    private int verCode;
    private String verName;
    private String detail;
    private int type;
    /**
     * Starts false, so an offer that never sets it reads as not enabled.
     */
    private boolean enable;
    private String downloadUrl;
    private String downloadJumpUrl;
    /**
     * Held as text only; nothing in this class checks it against a file.
     */
    private String md5;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadJumpUrl() {
        return downloadJumpUrl;
    }

    public void setDownloadJumpUrl(String downloadJumpUrl) {
        this.downloadJumpUrl = downloadJumpUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
