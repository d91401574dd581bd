// Stand-in for Cling 2.1's ServiceType (Cling is not served): urn:<namespace>:service:<type>:<version>.
package org.fourthline.cling.model.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceType {
    private static final Pattern PATTERN = Pattern.compile("urn:([^:]+):service:([^:]+):([0-9]+).*");
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public static ServiceType valueOf(String s) {
        Matcher m = PATTERN.matcher(s == null ? "" : s.trim());
        if (!m.matches()) {
            // Cling throws its checked InvalidValueException for an unparsable string; this stub
            // throws the unchecked IllegalArgumentException.
            throw new IllegalArgumentException("Can't parse service type string: " + s);
        }
        if (UDAServiceType.NAMESPACE.equals(m.group(1))) {
            return new UDAServiceType(m.group(2), Integer.parseInt(m.group(3)));
        }
        return new ServiceType(m.group(1), m.group(2), Integer.parseInt(m.group(3)));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /** Same namespace and type, and at least the given version. */
    public boolean implementsVersion(ServiceType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type)
                && version >= that.version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceType)) {
            return false;
        }
        ServiceType that = (ServiceType) o;
        return version == that.version && namespace.equals(that.namespace) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return (namespace.hashCode() * 31 + type.hashCode()) * 31 + version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
