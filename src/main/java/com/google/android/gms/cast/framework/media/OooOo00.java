/*
 * Holds a MediaQueueItem array, two ints, a long and a JSONObject. When OooOO0o runs, it forwards
 * them in that order, after the value of OooOOO0(), to OoooO on the object that OooO_2.Ooooo0o
 * returns for the stored owner.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

final class OooOo00 extends o00000OO_2 {

    final OooO_2 OooOoO0;
    final MediaQueueItem[] OooOo00;
    final int OooOo0;
    final int OooOo0O;
    final long OooOo0o;
    final JSONObject OooOo;

    OooOo00(OooO_2 owner, MediaQueueItem[] items, int startIndex, int repeatMode, long playbackPosition, JSONObject customData) {
        // The owner goes to the superclass and is also kept here, because OooOO0o needs it to
        // reach Ooooo0o.
        super(owner, false);
        this.OooOoO0 = owner;
        this.OooOo00 = items;
        this.OooOo0 = startIndex;
        this.OooOo0O = repeatMode;
        this.OooOo0o = playbackPosition;
        this.OooOo = customData;
    }

    @Override
    protected final void OooOO0o() {
        OooO_2.Ooooo0o(this.OooOoO0).OoooO(OooOOO0(), this.OooOo00, this.OooOo0, this.OooOo0O, this.OooOo0o, this.OooOo);
    }
}
