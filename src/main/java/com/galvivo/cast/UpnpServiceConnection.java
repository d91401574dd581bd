/*
 * Binds to the Cling Android UPnP service and keeps the resulting control point and registry
 * listener in one shared instance for the rest of the cast code. bindUpnpService starts the bind
 * only while not connected. onServiceConnected then registers a device built locally by the
 * factory with the registry, records it, attaches the registry listener and starts a network
 * search. Screens get device list updates by registering a DeviceListListener, which is given the
 * current devices at once, and stop them by detaching it. getControlPoint returns null until a
 * connection has completed.
 */
package com.galvivo.cast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import app.content.UpnpDeviceFactory;

import app.player2.AppContext;

import app.upnp.DeviceState;

import app.log.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.FixedAndroidLogHandler;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.seamless.util.logging.LoggingUtil;

public class UpnpServiceConnection implements ServiceConnection {

    private static UpnpServiceConnection instance;
    private List<DeviceState> devices = null;
    private boolean connected = false;
    private List<Object> listeners = null;
    private ControlPoint controlPoint = null;
    private AndroidUpnpService upnpService;
    private UpnpDeviceFactory deviceProvider;
    /**
     * One listener object stays attached to the registry; screens swap its inner listener instead
     * of adding new registry listeners.
     */
    private DeviceListener registryListener = new DeviceListener();

    /**
     * Resets the root logging handler to FixedAndroidLogHandler so Cling's logging goes through
     * that handler.
     */
    protected UpnpServiceConnection() {
        devices = new ArrayList<DeviceState>();
        listeners = new ArrayList<Object>();
        //修改logcat日志
        LoggingUtil.resetRootHandler(new FixedAndroidLogHandler());
    }

    /**
     * Checks again inside the class lock, so two callers racing on first use create only one
     * instance.
     */
    public static UpnpServiceConnection getInstance() {
        if (instance == null) {
            synchronized (UpnpServiceConnection.class) {
                if (instance == null) {
                    instance = new UpnpServiceConnection();
                }
            }
        }
        return instance;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Appends without looking for an existing entry, so adding the same device twice lists it
     * twice.
     */
    public void addDevice(Device mDevice) {
        DeviceState mDviceState = new DeviceState();
        mDviceState.setDeviceName(getDeviceName(mDevice));
        mDviceState.setDevice(mDevice);
        devices.add(mDviceState);
    }

    public void detachDeviceListener() {
        registryListener.setListener(null);
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /**
     * Prefers the friendly name from the device details and falls back to the display string when
     * details or name are missing.
     */
    public String getDeviceName(Device device) {
        if (device.getDetails() != null && device.getDetails().getFriendlyName() != null) {
            return device.getDetails().getFriendlyName();
        }
        return device.getDisplayString();
    }

    public void bindUpnpService() {
        if (!isConnected()) {
            // The shared instance is the connection, so its callbacks receive the service;
            // connected becomes true only in onServiceConnected, so two calls before then both
            // bind.
            AppContext.getContext().bindService(new Intent(AppContext.getContext(),
                    AndroidUpnpServiceImpl.class), getInstance(), Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerListener(DeviceListener.DeviceListListener listener) {
        registryListener.setListener(listener);
        // The current list is delivered right away, so a new screen fills without waiting for the
        // next registry change.
        listener.onDevicesChanged(registryListener.devices);
    }

    public void setUpnpService(AndroidUpnpService upnpService) {
        this.upnpService = upnpService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug("onServiceConnected");
        setConnected(true);
        setUpnpService((AndroidUpnpService) service);
        try {
            if (deviceProvider == null) {
                deviceProvider = new UpnpDeviceFactory(AppContext.getContext());
            }
            upnpService.getRegistry().addDevice(deviceProvider.getDevice());
            addDevice(deviceProvider.getDevice());
            upnpService.getRegistry().addListener(registryListener);
            controlPoint = upnpService.getControlPoint();
            // Starts discovery; devices that answer reach the registry and so the registry
            // listener.
            controlPoint.search();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Marks the connection down so a later bindUpnpService() binds again.
        upnpService = null;
        setConnected(false);
    }
}
