/*
 * Maps a response holding an integer code and a data object whose "list" array becomes DramaBean
 * items.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DramaListResp {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private DramaPage data;

    public int getCode() {
        return code;
    }

    public DramaPage getData() {
        return data;
    }


    /**
     * getData() and then getDramas() may each return null when the JSON lacks those keys.
     */
    public static class DramaPage {
        @SerializedName("list")
        private List<DramaBean> dramas;

        public List<DramaBean> getDramas() {
            return dramas;
        }
    }
}
