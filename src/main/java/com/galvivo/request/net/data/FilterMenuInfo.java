/*
 * Turns the server's filter options for one category into string arrays. Gson fills the nine
 * comma-separated strings, and init must be called after parsing: until then every array getter
 * returns null. The arrays are transient, so Gson neither reads nor writes them and they live only
 * in memory.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

/**
 * The filter options of one category (api/ex/v3/drama/typeExtend): each group's options as one
 * comma-separated string; init splits them into the arrays the filter bar reads.
 */
public class FilterMenuInfo {
    private String orderBy;
    /**
     * The JSON key is class, a Java keyword, so the field takes another name and the annotation
     * maps the key onto it.
     */
    @SerializedName("class")
    private String vodClass;
    private String area;
    private String lang;
    private String year;
    private String star;
    private String director;
    private String state;
    private String version;

    private transient String[] arrOrderBy;
    private transient String[] arrClass;
    private transient String[] arrArea;
    private transient String[] arrLang;
    private transient String[] arrYear;
    private transient String[] arrStar;
    private transient String[] arrDirector;
    private transient String[] arrState;
    private transient String[] arrVersion;

    /**
     * Rebuilds all nine arrays from the current strings each time it runs.
     */
    public void init() {
        arrOrderBy = split(orderBy);
        arrClass = split(vodClass);
        arrArea = split(area);
        arrLang = split(lang);
        arrYear = split(year);
        arrStar = split(star);
        arrDirector = split(director);
        arrState = split(state);
        arrVersion = split(version);
    }

    /**
     * Gives null, not an empty array, for a missing or blank group, so callers must null-check.
     * String.split keeps spaces and drops trailing empties: "a,b" gives {"a","b"}, "a,b," gives
     * {"a","b"}, ",a" gives {"","a"}, and "a, b" gives {"a"," b"}.
     */
    private static String[] split(String options) {
        if (options == null || options.trim().isEmpty()) {
            return null;
        }
        return options.split(",");
    }

    public String[] getArrOrderBy() {
        return arrOrderBy;
    }

    public String[] getArrClass() {
        return arrClass;
    }

    public String[] getArrArea() {
        return arrArea;
    }

    public String[] getArrLang() {
        return arrLang;
    }

    public String[] getArrYear() {
        return arrYear;
    }

    public String[] getArrStar() {
        return arrStar;
    }

    public String[] getArrDirector() {
        return arrDirector;
    }

    public String[] getArrState() {
        return arrState;
    }

    public String[] getArrVersion() {
        return arrVersion;
    }
}
