/*
 * Holds an integer id and a name from the JSON keys of the same names; both are read-only after
 * parsing.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class IdNameItem {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
