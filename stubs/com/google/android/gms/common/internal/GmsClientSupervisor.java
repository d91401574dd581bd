// Stand-in for Play services' GmsClientSupervisor (not served here): the flags a client binds its service with.
package com.google.android.gms.common.internal;

import android.content.Context;

public abstract class GmsClientSupervisor {
    public static int getDefaultBindFlags() {
        return Context.BIND_AUTO_CREATE;
    }
}
