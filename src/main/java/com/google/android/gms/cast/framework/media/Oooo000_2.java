/*
 * Stores an int array and a JSONObject. When OooOO0o runs, it passes them with OooOOO0() to
 * OoooOO0 on the object from OooO_2.Ooooo0o, and any zzao thrown there propagates to the caller.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.internal.zzao;

import org.json.JSONObject;

final class Oooo000_2 extends o00000OO_2 {

    final OooO_2 OooOo0O;
    final int[] OooOo00;
    final JSONObject OooOo0;

    Oooo000_2(OooO_2 owner, int[] itemIds, JSONObject customData) {
        super(owner, false);
        this.OooOo0O = owner;
        this.OooOo00 = itemIds;
        this.OooOo0 = customData;
    }

    @Override
    protected final void OooOO0o() throws zzao {
        OooO_2.Ooooo0o(this.OooOo0O).OoooOO0(OooOOO0(), this.OooOo00, this.OooOo0);
    }
}
