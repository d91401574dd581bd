// Stand-in for the Cast SDK's analytics event builder (an R8-named class no served AAR holds): makes
// the event of an application analytics session (oOOO000o).
package com.google.android.gms.internal.cast;

import android.os.Bundle;

public final class i {
    private final Bundle data;
    private final String receiverSessionId;

    public i(Bundle data, String receiverSessionId) {
        this.data = data;
        this.receiverSessionId = receiverSessionId;
    }

    /** The periodic event of a session. */
    public a0 OooO00o(oOOO000o session) {
        return OooO0o0(session, 0);
    }

    /** The event of a session that ended with the given reason. */
    public a0 OooO0o0(oOOO000o session, int reason) {
        String sessionId = session.OooO0o0 != null ? session.OooO0o0 : receiverSessionId;
        return new a0(session.OooO00o, sessionId, reason);
    }
}
