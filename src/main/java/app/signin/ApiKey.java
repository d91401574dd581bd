/*
 * Immutable map key built from an api, optional options and an optional account name, for use in
 * hash-based maps such as the ArrayMaps in ConnectionResultAggregator; equality compares all three
 * fields, and the hash is computed once when the key is built.
 */
package app.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.OooO00o_2;

import client.BundleUtils;

public final class ApiKey<O extends OooO00o_2.OooO0o_2> {

    private final int hash;

    private final OooO00o_2<O> api;

    @Nullable
    private final O options;

    @Nullable
    private final String accountName;

    private ApiKey(OooO00o_2<O> api, @Nullable O options, @Nullable String accountName) {
        this.api = api;
        this.options = options;
        this.accountName = accountName;
        // Every field is final, so the hash is computed here once and hashCode returns it without
        // recomputing.
        this.hash = BundleUtils.hash(api, options, accountName);
    }

    @NonNull
    public static <O extends OooO00o_2.OooO0o_2> ApiKey<O> of(@NonNull OooO00o_2<O> api, @Nullable O options, @Nullable String accountName) {
        return new ApiKey<>(api, options, accountName);
    }

    public final @NonNull
    String getApiName() {
        return this.api.getName();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        // Any ApiKey passes the instanceof test whatever its type argument, so the raw cast is
        // enough; the three fields alone decide equality.
        ApiKey<?> other = (ApiKey) obj;
        return BundleUtils.objectsEqual(api, other.api)
                && BundleUtils.objectsEqual(options, other.options)
                && BundleUtils.objectsEqual(accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

}
