// Stand-in for the Cast SDK's media control channel (an R8-named class no served AAR holds): the
// queue commands the media requests send. No Chromecast receiver runs here, so there is never a
// media session: the commands that need one fail with zzao, and a queue load is recorded as the
// request's failure.
package com.google.android.gms.cast.internal;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.o00000OO_2;

import org.json.JSONObject;

public class zzar {
    /** queueLoad */
    public void OoooO(o00000OO_2 request, MediaQueueItem[] items, int startIndex, int repeatMode,
                      long playPosition, JSONObject customData) {
        request.OooOOO(new zzao());
    }

    /** queueInsertItems by id */
    public void o000oOoO(o00000OO_2 request, int[] itemIds, int insertBeforeItemId, JSONObject customData) throws zzao {
        throw new zzao();
    }

    /** queueRemoveItems */
    public void OoooOO0(o00000OO_2 request, int[] itemIds, JSONObject customData) throws zzao {
        throw new zzao();
    }
}
