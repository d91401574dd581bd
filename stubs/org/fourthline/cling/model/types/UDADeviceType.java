// Stand-in for Cling 2.1's UDADeviceType (Cling is not served): a device type of schemas-upnp-org.
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type, int version) {
        super(UDAServiceType.NAMESPACE, type, version);
    }
}
