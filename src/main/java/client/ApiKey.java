/*
 * Identifies a client by an optional API name and is used to build TelemetryClient instances.
 * Equality and hashing depend on the name alone, and toBundle exports the name under the "api"
 * key. Instances come from Builder, and DEFAULT holds no name.
 */
package client;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.signin.EmptyMarker;

public class ApiKey implements com.google.android.gms.common.api.OooO00o_2.OooO0o_2 {

    @NonNull
    public static final ApiKey DEFAULT = builder().build();

    @Nullable
    private final String apiName;

    @NonNull
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null name leaves the bundle empty, so DEFAULT produces an empty bundle.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return BundleUtils.objectsEqual(apiName, other.apiName);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so a null name gives 31 through Arrays.hashCode; this
        // matches equals, which treats two null names as equal.
        return BundleUtils.hash(apiName);
    }

    @NonNull
    public static Builder builder() {
        return new Builder(null);
    }

    ApiKey(String apiName, EmptyMarker marker) {
        this.apiName = apiName;
    }

    public static class Builder {

        @Nullable
        private String apiName;

        @NonNull
        public ApiKey build() {
            return new ApiKey(apiName, null);
        }

        Builder(EmptyMarker marker) {

        }

    }

}
