// Stand-in for Cling 2.1's Registry (Cling is not served): the local and found devices, and the
// listeners told about them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cling's Registry is an interface whose listeners run on a separate executor; here listeners run
 * on the thread that adds or removes the device, and found devices never expire by max-age as they
 * do in Cling.
 */
public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<UDN, LocalDevice> localDevices = new LinkedHashMap<>();
    private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<>();

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public Collection<RegistryListener> getListeners() {
        return listeners;
    }

    public void addDevice(LocalDevice device) {
        synchronized (this) {
            localDevices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener l : listeners) {
            l.localDeviceAdded(this, device);
        }
    }

    /** A device already known is kept as it is, and nobody is told again. */
    public void addDevice(RemoteDevice device) {
        synchronized (this) {
            if (remoteDevices.containsKey(device.getIdentity().getUdn())) {
                return;
            }
            remoteDevices.put(device.getIdentity().getUdn(), device);
        }
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    public boolean removeDevice(RemoteDevice device) {
        synchronized (this) {
            if (remoteDevices.remove(device.getIdentity().getUdn()) == null) {
                return false;
            }
        }
        for (RegistryListener l : listeners) {
            l.remoteDeviceRemoved(this, device);
        }
        return true;
    }

    public synchronized RemoteDevice getRemoteDevice(UDN udn) {
        return remoteDevices.get(udn);
    }

    public synchronized Collection<Device> getDevices() {
        List<Device> all = new ArrayList<>(localDevices.values());
        all.addAll(remoteDevices.values());
        return all;
    }

    public void notifyDiscoveryStart(RemoteDevice device) {
        for (RegistryListener l : listeners) {
            l.remoteDeviceDiscoveryStarted(this, device);
        }
    }

    public void notifyDiscoveryFailure(RemoteDevice device, Exception ex) {
        for (RegistryListener l : listeners) {
            l.remoteDeviceDiscoveryFailed(this, device, ex);
        }
    }

    /** Removes every found device (listeners are told), then forgets the listeners. */
    public void shutdown() {
        List<RemoteDevice> remote;
        synchronized (this) {
            remote = new ArrayList<>(remoteDevices.values());
        }
        for (RemoteDevice d : remote) {
            removeDevice(d);
        }
        synchronized (this) {
            localDevices.clear();
        }
        listeners.clear();
    }
}
