// Stand-in for Play services' DynamiteModule (not served here): the types a module version policy is
// written against. Nested: OooO00o_2 = VersionPolicy, OooO00o_3 = its IVersions (OooO0O0 local version,
// OooO00o remote version), OooO0O0_2 = SelectionResult (local, remote, selection).
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    /**
     * Offers no load or version lookup, unlike Play services' DynamiteModule; only the policy
     * types exist here.
     */
    private DynamiteModule() {
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }

    public interface OooO00o_2 {
        OooO0O0_2 OooO00o(Context context, String moduleId, OooO00o_3 versions) throws LoadingException;

        interface OooO00o_3 {
            int OooO0O0(Context context, String moduleId);

            int OooO00o(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }

        final class OooO0O0_2 {
            public int OooO00o;
            public int OooO0O0;
            public int OooO0OO;
        }
    }
}
