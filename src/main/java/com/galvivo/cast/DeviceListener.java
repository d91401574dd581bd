/*
 * Tracks the devices reported by a Cling registry, both local and remote. A device enters the list
 * as soon as remote discovery starts, and leaves when it is removed or its discovery fails. After
 * every change, the same live list is handed to the single DeviceListListener.
 */
package com.galvivo.cast;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public class DeviceListener extends DefaultRegistryListener {

    private DeviceListListener listener;

    /**
     * The listener receives this very list, not a copy, so any change made here is seen by whoever
     * still holds it.
     */
    public List<Device> devices = new ArrayList<Device>();

    /**
     * Removing before adding keeps at most one entry per equal device, and moves a rediscovered
     * device to the end of the list.
     */
    public void addDevice(Device device) {
        Logger.d("find device =" + device.getDetails().getFriendlyName());
        if (devices.contains(device)) {
            devices.remove(device);
        }
        devices.add(device);
        if (listener != null) {
            listener.onDevicesChanged(devices);
        }
    }

    /**
     * Removing a device that is not in the list still notifies the listener.
     */
    public void removeDevice(Device device) {
        devices.remove(device);
        if (listener != null) {
            listener.onDevicesChanged(devices);
        }
    }

    public void setListener(DeviceListListener listener) {
        this.listener = listener;
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice device) {
        addDevice(device);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice device) {
        removeDevice(device);
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
        Logger.d("Discovery failed of '" + device.getDisplayString() + "': "
                + (ex != null ? ex.toString() : "Couldn't retrieve device/service descriptors"));
        removeDevice(device);
    }

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
        addDevice(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        removeDevice(device);
    }

    public interface DeviceListListener {
        void onDevicesChanged(List<Device> devices);
    }
}
