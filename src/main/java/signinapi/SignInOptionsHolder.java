/*
 * Options type for SignInApi.INTERNAL_API and its builder; it declares no fields of its own.
 */
package signinapi;

import androidx.annotation.Nullable;

public final class SignInOptionsHolder implements com.google.android.gms.common.api.OooO00o_2.OooO0o_2 {

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
