/*
 * Receives notifications about a media queue. Most methods report affected items as arrays of item
 * ids, insertions pass the new MediaQueueItem objects, and several carry nothing beyond the event
 * itself.
 */
package app.cast;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

public interface MediaQueueCallbacks {
    void onItemsChanged(int[] itemsIds);

    void onItemsReordered(int[] changedItemsIds);

    void onItemsRemoved(int[] removedItemsIds);

    void onQueueCleared();

    void onQueueEnded();

    void onQueueError(MediaError details);

    void onQueueItemsInserted(MediaQueueItem[] insertedItems);

    void onQueueItemsUpdated(int[] updatedItemsIds, int shouldPrefetch);

    void onQueueChanged(List oldItems, List newItems, int shouldPrefetch);

    void onQueueRefreshed();

    void onQueueStatusChanged();

    void onQueueUpdated();

    void onSequenceReset();
}
