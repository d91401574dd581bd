/*
 * Holds the options for finding cast routes and builds the route category string from them. toUrn
 * checks and appends the application id, then the namespaces. allowIpv6, remoteControl and
 * sessionTag are kept but are not part of that string.
 */
package cast;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Locale;

import app.cast.CastUtils;

/**
 * What a route must offer to be found: the cast category, the receiver application and its
 * namespaces. toUrn writes it as the media route category "CATEGORY[/APPID[/ns,ns]]".
 */
final class DiscoveryConfig {
    final String category;
    @Nullable final String applicationId;
    @Nullable final Collection<String> namespaces;
    final boolean allowIpv6;
    final boolean remoteControl;
    @Nullable final String sessionTag;

    DiscoveryConfig(String category, @Nullable String applicationId, @Nullable Collection<String> namespaces,
                    boolean allowIpv6, boolean remoteControl, @Nullable String sessionTag) {
        this.category = category;
        this.applicationId = applicationId;
        this.namespaces = namespaces;
        this.allowIpv6 = allowIpv6;
        this.remoteControl = remoteControl;
        this.sessionTag = sessionTag;
    }

    /**
     * With category C and id "ab12" the result is "C/AB12", and adding namespaces [x, y] gives
     * "C/AB12/x,y". With namespaces but no id it gives "C//x,y": the empty id slot keeps the
     * namespaces in third position.
     */
    static String toUrn(DiscoveryConfig config) {
        StringBuilder sb = new StringBuilder(config.category);
        if (config.applicationId != null) {
            String id = config.applicationId.toUpperCase(Locale.ROOT);
            // Upper-cased with Locale.ROOT so neither the check nor the output depends on the
            // device locale. Any character outside hex digits throws.
            if (!id.matches("[A-F0-9]+")) {
                throw new IllegalArgumentException("Invalid application ID: " + config.applicationId);
            }
            sb.append('/').append(id);
        }
        // An empty collection is treated like null, and nothing is appended.
        if (config.namespaces != null && !config.namespaces.isEmpty()) {
            if (config.applicationId == null) {
                sb.append('/');
            }
            sb.append('/');
            boolean first = true;
            for (String namespace : config.namespaces) {
                // Each namespace is checked as it is written, so a bad one throws with part of the
                // string built but never returned.
                CastUtils.throwIfInvalidNamespace(namespace);
                if (!first) {
                    sb.append(',');
                }
                sb.append(namespace);
                first = false;
            }
        }
        return sb.toString();
    }
}
