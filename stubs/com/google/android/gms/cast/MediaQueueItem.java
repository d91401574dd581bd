// Stand-in for the Cast SDK's MediaQueueItem (not served here): one item of a receiver's queue.
package com.google.android.gms.cast;

public class MediaQueueItem {
    private final int itemId;
    private final MediaInfo media;

    public MediaQueueItem(int itemId, MediaInfo media) {
        this.itemId = itemId;
        this.media = media;
    }

    public int getItemId() {
        return itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public MediaInfo OooOo0o() {
        return media;
    }
}
