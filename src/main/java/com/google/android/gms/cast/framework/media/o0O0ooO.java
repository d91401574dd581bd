/*
 * An LruCache of MediaQueueItem values keyed by Integer. Its removal callback adds the key of each
 * entry evicted for size to the owner's OooO0oO collection.
 */
package com.google.android.gms.cast.framework.media;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

final class o0O0ooO extends LruCache {
    final OooO0O0_2 OooO00o;

    o0O0ooO(OooO0O0_2 owner, int maxSize) {
        super(maxSize);
        this.OooO00o = owner;
    }

    // android.util.LruCache
    @Override
    protected final void entryRemoved(boolean evicted, Object keyObject, Object oldObject, Object newObject) {
        Integer key = (Integer) keyObject;
        MediaQueueItem oldValue = (MediaQueueItem) oldObject;
        MediaQueueItem newValue = (MediaQueueItem) newObject;
        // LruCache reports evicted as false for remove calls and for put replacing a value, so
        // only size-driven evictions are recorded.
        if (evicted) {
            app.provider.Preconditions.checkNotNull(this.OooO00o.OooO0oO);
            this.OooO00o.OooO0oO.add(key);
        }
    }
}
