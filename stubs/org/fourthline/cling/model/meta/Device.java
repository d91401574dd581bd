// Stand-in for Cling 2.1's Device (Cling is not served): identity, type, details and services of a
// UPnP device; two devices are equal when their UDNs are.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Device {
    private final DeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<Service> services = new ArrayList<>();

    protected Device(DeviceIdentity identity, DeviceType type, DeviceDetails details, Service... services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        if (services != null) {
            for (Service s : services) {
                s.setDevice(this);
            }
            this.services.addAll(Arrays.asList(services));
        }
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /**
     * Returns the device's own mutable list, whereas Cling returns an array of the services.
     */
    public List<Service> getServices() {
        return services;
    }

    /** The first service that implements the given type (same type, at least its version), else null. */
    public Service findService(ServiceType serviceType) {
        for (Service s : services) {
            if (s.getServiceType().implementsVersion(serviceType)) {
                return s;
            }
        }
        return null;
    }

    public String getDisplayString() {
        StringBuilder sb = new StringBuilder();
        if (details != null && details.getManufacturer() != null) {
            sb.append(details.getManufacturer()).append(' ');
        }
        if (details != null && details.getModelName() != null) {
            sb.append(details.getModelName()).append(' ');
        }
        if (sb.length() == 0) {
            sb.append(type != null ? type.getType() : identity.toString());
        }
        return sb.toString().trim();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && identity.equals(((Device) o).identity);
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + identity + " " + type;
    }
}
