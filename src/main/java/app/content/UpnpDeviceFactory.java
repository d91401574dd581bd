/*
 * Builds one UPnP MediaServer version 1 LocalDevice in the constructor. Its UDN is derived from
 * the package name, and its friendly name is the creator of root content container "0" followed by
 * the device model.
 */
package app.content;

import android.content.Context;
import android.os.Build;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;

/**
 * Builds the local media server device that is registered with the UPnP service; its root is the
 * content tree of {@link ContentRegistry}. The device is made once and handed out on every call.
 */
public class UpnpDeviceFactory {
    private final LocalDevice device;

    public UpnpDeviceFactory(Context context) {
        // The UDN is derived from this seed string, so the device keeps one identity instead of a
        // new random one each time.
        UDN udn = UDN.uniqueSystemIdentifier(context.getPackageName() + "-MediaServer");
        // For example, a creator "Cast" on model "Pixel" gives the name "Cast (Pixel)".
        String name = ContentRegistry.getNode("0").getContainer().getCreator() + " (" + Build.MODEL + ")";
        device = new LocalDevice(new DeviceIdentity(udn), new UDADeviceType("MediaServer", 1),
                new DeviceDetails(name, ContentRegistry.getNode("0").getContainer().getCreator(), Build.MODEL));
    }

    public LocalDevice getDevice() {
        return device;
    }
}
