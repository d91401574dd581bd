/*
 * Stores an int array, an int and a JSONObject. OooOO0o later forwards them with OooOOO0() to
 * o000oOoO on the owner's Ooooo0o object and lets zzao propagate.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

final class Oooo0_2 extends o00000OO_2 {

    final OooO_2 OooOo0o;
    final int[] OooOo00;
    final int OooOo0;
    final JSONObject OooOo0O;

    /**
     * Same as the other request classes: the owner goes to super with false and is kept for later
     * use.
     */
    Oooo0_2(OooO_2 owner, int[] itemIds, int insertBeforeItemId, JSONObject customData) {
        super(owner, false);
        this.OooOo0o = owner;
        this.OooOo00 = itemIds;
        this.OooOo0 = insertBeforeItemId;
        this.OooOo0O = customData;
    }

    @Override
    protected final void OooOO0o() throws zzao {
        OooO_2.Ooooo0o(this.OooOo0o).o000oOoO(OooOOO0(), this.OooOo00, this.OooOo0, this.OooOo0O);
    }
}
