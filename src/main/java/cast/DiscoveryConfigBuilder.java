/*
 * Collects an application id and a namespace collection through static setters, then builds a
 * DiscoveryConfig with a fixed default category string.
 */
package cast;

import androidx.annotation.Nullable;

import java.util.Collection;

final class DiscoveryConfigBuilder {
    private String category = "com.google.android.gms.cast.CATEGORY_CAST";

    @Nullable String applicationId;
    @Nullable Collection namespaces;

    DiscoveryConfigBuilder(CastBuilderStub castBuilder) {

    }

    /**
     * Passes the fields plus fixed false, true and null; an unset id or namespace collection goes
     * through as null.
     */
    static DiscoveryConfig buildDiscoveryOptions(
            DiscoveryConfigBuilder discoveryBuilder) {
        return new DiscoveryConfig(discoveryBuilder.category,
                discoveryBuilder.applicationId,
                discoveryBuilder.namespaces,
                false,
                true,
                null);
    }

    static void setApplicationId(DiscoveryConfigBuilder builder, String applicationId) {
        builder.applicationId = applicationId;
    }

    /**
     * Stores the caller's collection reference, not a copy.
     */
    static void addNamespaces(DiscoveryConfigBuilder builder, Collection<String> namespaces) {
        builder.namespaces = namespaces;
    }

}
