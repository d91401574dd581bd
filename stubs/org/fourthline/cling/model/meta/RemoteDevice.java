// Stand-in for Cling 2.1's RemoteDevice (Cling is not served): a device found on the network, with the
// URL its description was read from.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

import java.net.URL;

public class RemoteDevice extends Device {
    private final URL descriptorURL;

    public RemoteDevice(DeviceIdentity identity, URL descriptorURL, DeviceType type, DeviceDetails details,
                        Service... services) {
        super(identity, type, details, services);
        this.descriptorURL = descriptorURL;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }
}
