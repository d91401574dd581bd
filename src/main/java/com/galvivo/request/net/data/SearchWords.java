/*
 * Holds a list of search words parsed by Gson from the "words" key.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchWords {

    @SerializedName ("words")
    private List <String> words;

    public List <String> getWords () {
        return words;
    }
}
