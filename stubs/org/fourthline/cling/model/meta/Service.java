// Stand-in for Cling 2.1's Service (Cling is not served): a service of a device, with the control URL
// that its SOAP actions are posted to (null for a local service).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.net.URL;

public class Service {
    private final ServiceType serviceType;
    private final String serviceId;
    private final URL controlURL;
    private Device device;

    public Service(ServiceType serviceType, String serviceId, URL controlURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlURL = controlURL;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public URL getControlURL() {
        return controlURL;
    }

    public Device getDevice() {
        return device;
    }

    void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + serviceId;
    }
}
