/*
 * Builds Cast discovery URN strings from an application id and, optionally, a set of namespaces.
 * It fills a DiscoveryConfigBuilder through static setters and converts the built options with
 * DiscoveryConfig.toUrn.
 */
package cast;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class CastNamespaceUtils {
    @NonNull
    public static String getAppUrn(@NonNull String str) throws IllegalArgumentException {
        // @NonNull is not enforced at runtime, so a null id is rejected here with
        // IllegalArgumentException before any builder work.
        if (str == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        DiscoveryConfigBuilder discoveryConfigBuilder = new DiscoveryConfigBuilder(null);
        DiscoveryConfigBuilder.setApplicationId(discoveryConfigBuilder, str);
        return DiscoveryConfig.toUrn(DiscoveryConfigBuilder.buildDiscoveryOptions(discoveryConfigBuilder));
    }

    @NonNull
    public static String getNamespacedAppUrn(@NonNull String str, @NonNull Collection<String> collection) {
        if (str == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        // Both arguments are checked before the builder is created, so a null collection never
        // reaches addNamespaces.
        if (collection == null) {
            throw new IllegalArgumentException("namespaces cannot be null");
        }
        DiscoveryConfigBuilder discoveryConfigBuilder = new DiscoveryConfigBuilder(null);
        DiscoveryConfigBuilder.setApplicationId(discoveryConfigBuilder, str);
        DiscoveryConfigBuilder.addNamespaces(discoveryConfigBuilder, collection);
        return DiscoveryConfig.toUrn(DiscoveryConfigBuilder.buildDiscoveryOptions(discoveryConfigBuilder));
    }
}
