// Stand-in for Play services' BaseGmsClient callback types (not served here; the client itself is the R8-named
// OooO0O0_2): what a connect reports its progress to, and what a sign-out reports to.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient {
    /**
     * Empty, while Play services declares onReportServiceBinding here.
     */
    public interface ConnectionProgressReportCallbacks {
    }

    public interface SignOutCallbacks {
    }
}
