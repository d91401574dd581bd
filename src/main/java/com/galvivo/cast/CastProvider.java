/*
 * Implements ICastProvider for DLNA. It opens CastActivity so the user can pick a device, and
 * passes each playback command straight to the DlnaCastController singleton with the caller's
 * callback. setPort runs a ResourceServer on a cached thread pool and publishes the instance
 * through getInstance. The static host fields only hold whatever their setters were given.
 */
package com.galvivo.cast;

import android.content.Context;

import com.galvivo.plugin.provider.ICastProvider;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.NetUtil;

import app.content.ResourceServer;

import org.fourthline.cling.model.meta.Device;

import callback.ProviderCallback;

public class CastProvider implements ICastProvider {
    /**
     * Null until setPort has run on some instance.
     */
    private static CastProvider sInstance;
    private ResourceServer mJettyResourceServer;
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();

    public static synchronized CastProvider getInstance() {
        return sInstance;
    }

    private static InetAddress inetAddress;
    private static String hostAddress;
    private static String hostName;

    public static String getHostAddress() {
        return hostAddress;
    }

    public static String getHostName() {
        return hostName;
    }

    public static InetAddress getLocalIpAddress() {
        return inetAddress;
    }

    public static void setHostAddress(String hostAddress) {
        CastProvider.hostAddress = hostAddress;
    }

    public static void setHostName(String hostName) {
        CastProvider.hostName = hostName;
    }

    public static void setLocalIpAddress(InetAddress inetAddress) {
        CastProvider.inetAddress = inetAddress;
    }

    /**
     * Requires setPort to have run first, because mJettyResourceServer is assigned only there.
     */
    public synchronized void stopServer() {
        this.mJettyResourceServer.stop();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * Besides starting the resource server on a pooled thread, this registers the instance
     * returned by getInstance. Each call starts another server without stopping the previous
     * one.
     */
    @Override
    public void setPort(int port) {
        sInstance = this;
        this.mJettyResourceServer = new ResourceServer(port);
        this.mThreadPool.execute(mJettyResourceServer);
    }

    @Override
    public void startActivity(Context context, String url, String name) {
        CastActivity.startCast(context, url, name);
    }

    @Override
    public void startActivity(Context context, String url, String name, long seek) {
        CastActivity.startCastAtPosition(context, url, name, seek);
    }

    /**
     * Returns the friendly name of the controller's current device, or a fixed "unknown device"
     * text when no device is set.
     */
    @Override
    public String getDeviceInfo() {
        Device device = DlnaCastController.getInstance().getDevice();
        if (device == null) {
            return "未知设备";
        }
        return device.getDetails().getFriendlyName();
    }

    /**
     * Stops the current media first and only then loads the new url with no seek position. The
     * caller's callback hears only the outcome of the final resume, not of the stop.
     */
    @Override
    public void play(String url, String name, ProviderCallback callback) {
        stop(new ProviderCallback() {
            @Override
            public void onComplete() {
                DlnaCastController.getInstance().setMedia(NetUtil.toLocalUrl(url),
                        -1L, name, 1);
                CastProvider.this.play(callback);
            }

            // A stop the renderer refuses still goes on to the new media.
            @Override
            public void onFailure(String msg) {
                onComplete();
            }
        });
    }

    /**
     * Resumes whatever media DlnaCastController currently holds.
     */
    @Override
    public void play(ProviderCallback callback) {
        DlnaCastController.getInstance().resume(callback);
    }

    @Override
    public void pause(ProviderCallback callback) {
        DlnaCastController.getInstance().pause(callback);
    }

    @Override
    public void stop(ProviderCallback callback) {
        DlnaCastController.getInstance().stop(callback);
    }

    @Override
    public void setMute(boolean flag, ProviderCallback callback) {
        DlnaCastController.getInstance().setMute(flag, callback);
    }

    @Override
    public void setVolume(long volume, ProviderCallback callback) {
        DlnaCastController.getInstance().setVolume(volume, callback);
    }

    @Override
    public void seek(long progress, ProviderCallback callback) {
        DlnaCastController.getInstance().seek(progress, callback);
    }

}
