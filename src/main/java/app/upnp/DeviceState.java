/*
 * Mutable record of one UPnP device: the cling Device, its name, registration and load flags, and
 * last-seen and timeout times that both start at -1.
 */
package app.upnp;

import org.fourthline.cling.model.meta.Device;

public class DeviceState {
    private Device device = null;
    private String deviceName = null;
    private boolean registered = false;
    private boolean loaded = false;
    private long lastSeenTime = -1;
    private long timeout = -1;

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
