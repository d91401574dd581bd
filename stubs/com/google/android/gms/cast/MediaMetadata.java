// Stand-in for the Cast SDK's MediaMetadata (not served here): the typed values and images of a media
// item, keyed as com.google.android.gms.cast.metadata.*. The R8-named getters the tree calls sit beside
// the real ones.
package com.google.android.gms.cast;

import android.os.Bundle;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    public static final String KEY_SECTION_DURATION = "com.google.android.gms.cast.metadata.SECTION_DURATION";
    public static final String KEY_SECTION_START_TIME_IN_MEDIA =
            "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA";

    private final List<WebImage> images;
    private final Bundle bundle;
    private final int mediaType;

    public MediaMetadata() {
        this(MEDIA_TYPE_GENERIC);
    }

    public MediaMetadata(int mediaType) {
        this(new ArrayList<WebImage>(), new Bundle(), mediaType);
    }

    public MediaMetadata(List<WebImage> images, Bundle bundle, int mediaType) {
        this.images = images != null ? images : new ArrayList<WebImage>();
        this.bundle = bundle != null ? bundle : new Bundle();
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key);
    }

    /**
     * The stub stores any key with any type. The real MediaMetadata throws
     * IllegalArgumentException when a well-known key such as KEY_SECTION_DURATION is used with the
     * wrong typed put or get.
     */
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public void putTimeMillis(String key, long value) {
        bundle.putLong(key, value);
    }

    public long getTimeMillis(String key) {
        return bundle.getLong(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public boolean OooOo0(String key) {
        return containsKey(key);
    }

    public String OooOoO0(String key) {
        return getString(key);
    }

    public long OooOoO(String key) {
        return getTimeMillis(key);
    }

    public List<WebImage> OooOo0O() {
        return getImages();
    }

    public boolean OooOoOO() {
        return hasImages();
    }
}
