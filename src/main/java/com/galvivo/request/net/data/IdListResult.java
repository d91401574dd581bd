/*
 * Maps a "list" array of integer ids and a "list_detail" array whose elements stay untyped
 * Objects, so Gson fills them with its default types.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IdListResult {
    @SerializedName("list")
    private List<Integer> ids;
    @SerializedName("list_detail")
    private List<Object> listDetail;

    public List<Integer> getIds() {
        return ids;
    }

    public List<Object> getListDetail() {
        return listDetail;
    }
}
