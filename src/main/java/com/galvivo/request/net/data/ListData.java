/*
 * Holds a response's list key as raw text for callers to parse.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class ListData {

    @SerializedName("list")
    private String list;

    public String getList() {
        return list;
    }
}
