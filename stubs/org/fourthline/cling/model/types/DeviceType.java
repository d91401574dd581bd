// Stand-in for Cling 2.1's DeviceType (Cling is not served): urn:<namespace>:device:<type>:<version>.
package org.fourthline.cling.model.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceType {
    private static final Pattern PATTERN = Pattern.compile("urn:([^:]+):device:([^:]+):([0-9]+).*");
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /**
     * This always gives a plain DeviceType; Cling's valueOf gives a UDADeviceType for the
     * schemas-upnp-org namespace.
     */
    public static DeviceType valueOf(String s) {
        Matcher m = PATTERN.matcher(s == null ? "" : s.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("Can't parse device type string: " + s);
        }
        return new DeviceType(m.group(1), m.group(2), Integer.parseInt(m.group(3)));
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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceType)) {
            return false;
        }
        DeviceType that = (DeviceType) o;
        return version == that.version && namespace.equals(that.namespace) && type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return (namespace.hashCode() * 31 + type.hashCode()) * 31 + version;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
