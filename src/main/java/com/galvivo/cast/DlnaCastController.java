/*
 * Sends DLNA AVTransport and RenderingControl actions to one remembered renderer through the
 * shared Cling control point, and tracks playback state. setMedia must be called first: it stores
 * the URL, title, start offset and media kind, and resets state to stopped. cast() then sends
 * either Play (when paused) or SetAVTransportURI with DIDL metadata, followed by Play and a
 * delayed seek. pause, seek, stop, volume and mute act on the device stored by the last cast() and
 * return silently before one exists. ProviderCallback results are delivered through MainHandler,
 * while CastCallback is called directly from the action callbacks.
 */
package com.galvivo.cast;

import android.text.TextUtils;

import app.thread.MainHandler;
import app.thread.ThreadPoolManager;
import app.util.NetUtil;

import app.log.Logger;
import didl.DidlSerializer;
import callback.ProviderCallback;

import com.galvivo.views.widgets.ToastHelper;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SeekMode;
import org.fourthline.cling.support.model.item.AudioItem;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.VideoItem;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;
import org.seamless.util.MimeType;

public class DlnaCastController {
    /**
     * Used with findService so that playback actions go to the transport service and volume and
     * mute go to the rendering control service.
     */
    public static final ServiceType avTransportServiceType =
            new UDAServiceType("AVTransport");
    public static final ServiceType renderingControlServiceType =
            new UDAServiceType("RenderingControl");
    private static DlnaCastController instance;

    /**
     * Lazily creates the shared controller on first use; device, media and callbacks all live on
     * this one object.
     */
    public static DlnaCastController getInstance() {
        if (instance == null) {
            instance = new DlnaCastController();
        }
        return instance;
    }

    private Device device;
    /**
     * Playback state shared by all instances: 0 and 3 mean stopped, 1 playing, 2 paused, 5 the
     * last action failed. cast() acts in states 0, 2, 3 and 5; after a failure it sets the URI
     * again, as from stopped.
     */
    private static int state;
    private String url;
    /**
     * In milliseconds, since seek() divides by 1000; cast() seeks only when this is above 0, so
     * both -1 and 0 mean play from the start.
     */
    private long startPosition = -1;
    private String title;
    private int mediaType;//视频类型 0图片 1视频 2音频

    public void pause(final ProviderCallback callback) {
        if (device == null) {
            return;
        }
        Service avTransportService = device.findService(avTransportServiceType);
        UpnpServiceConnection.getInstance().getControlPoint().execute(new Pause(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                // State 2 makes a later cast() or resume() send only Play instead of setting the
                // URI again.
                state = 2;
                postSuccess(callback);

            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg) {
                postFailure(callback, defaultMsg);
                state = 5;
            }
        });
    }

    private void postSuccess(final ProviderCallback callback) {
        if (callback == null) {
            return;
        }
        // Completion is handed to MainHandler instead of being called on the control point's
        // callback thread.
        MainHandler.getInstance().runOrPost(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    /**
     * Failure calls onFailure() with the message, never onComplete(), so callers can tell the two
     * outcomes apart.
     */
    private void postFailure(final ProviderCallback callback, final String defaultMsg) {
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().runOrPost(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(defaultMsg);
            }
        });
    }

    public void seek(long position, final ProviderCallback callback) {
        if (device == null) {
            return;
        }
        Service avTransportService = device.findService(avTransportServiceType);
        UpnpServiceConnection.getInstance().getControlPoint().execute(new Seek(avTransportService,
                SeekMode.REL_TIME, ModelUtil.toTimeString(position /
                1000)) {
            @Override
            public void success(ActionInvocation invocation) {
                postSuccess(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg) {
                postFailure(callback, defaultMsg);
            }
        });
    }

    /**
     * The value is passed to the renderer unchanged; volume changes and mute leave the playback
     * state as it was.
     */
    public void setVolume(long newVolume, final ProviderCallback callback) {
        if (device == null) {
            return;
        }
        Service renderingControlService = device.findService(renderingControlServiceType);
        UpnpServiceConnection.getInstance().getControlPoint().execute(new SetVolume
                (renderingControlService, newVolume) {
            @Override
            public void success(ActionInvocation invocation) {
                postSuccess(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation,
                                String defaultMsg) {
                postFailure(callback, defaultMsg);
            }
        });
    }

    /**
     * Stores the device for later pause, seek, volume, stop and mute calls, even when the state
     * lets nothing be sent. In state 1 the call returns without ever invoking the callback.
     */
    public void cast(final Device device, final CastCallback callback) {
        // With no URL set, only a toast is shown; the device is not stored and the callback is
        // never called.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showTextToast("播放链接为空哦，不能播放");
            return;
        }
        this.device = device;
        // Paused media is already loaded on the renderer, so only Play is needed.
        if (state == 2) {//暂停->播放
            playOnDevice(callback);
        } else if (state == 0 || state == 3 || state == 5) {//停止->播放
            // Stopped, or the last action failed: the URI and its metadata must be set first,
            // then Play is sent.
            String metaData = buildMetadata(url, "id", title, "0", mediaType);
            Service avTransportService = this.device.findService(avTransportServiceType);
            // A device without the transport service, or no control point yet, fails at once on
            // the caller's thread, before any network call.
            if (NetUtil.isNull(avTransportService) || NetUtil.isNull(UpnpServiceConnection.getInstance().getControlPoint())) {
                callback.onFailure("该设备无法投屏");
                return;
            }
            try {
                UpnpServiceConnection.getInstance().getControlPoint().execute(new
                        SetAVTransportURI(avTransportService, url, metaData) {
                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation,
                                        String defaultMsg) {
                        Logger.debug("play error:" +
                                defaultMsg);
                        state = 5;
                        callback.onFailure("投屏失败");
                    }

                    @Override
                    public void success(ActionInvocation invocation) {
                        // Success is reported as soon as the URI is accepted, before Play is even
                        // sent; Play gets no callback, so if it fails only the state moves to 5.
                        super.success(invocation);
                        DlnaCastController.state = 1;
                        callback.onSuccess();
                        playOnDevice(null);
                        if (startPosition > 0) {
                            // The seek to the start offset runs one second later on the thread
                            // pool and has no callback, so its result is ignored.
                            ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seek(startPosition, null);
                                }
                            }, 1000);
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from execute() is only printed; the callback is not called and the
                // state is unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds DIDL-Lite XML describing the media. The resource carries the URL with a wildcard MIME
     * type and size 0, and the item has parent id "0" and the fixed creator text.
     */
    private String buildMetadata(String url, String id, String title, String s, int mediaType) {
        String metaData = null;
        Res res = new Res(new MimeType("*", "*"), 0L, url);
        // A mediaType other than 0, 1 or 2 leaves metaData null, which is then sent as is with the
        // URI.
        switch (mediaType) {
            case 0:
                metaData = DidlSerializer.serialize(new ImageItem(id, "0", title, "unknow", res));
                break;
            case 1:
                metaData = DidlSerializer.serialize(new VideoItem(id, "0", title, "unknow", res));
                break;
            case 2:
                metaData = DidlSerializer.serialize(new AudioItem(id, "0", title, "unknow", res));
                break;
        }
        Logger.debug("metadata: " + metaData);
        return metaData;
    }

    /**
     * Shared by the paused path, which passes the caller's callback, and the after-URI path in
     * cast(), which passes null.
     */
    private void playOnDevice(final CastCallback callback) {
        if (device == null) {
            return;
        }
        Service avTransportService = device.findService(avTransportServiceType);
        if (NetUtil.isNull(avTransportService) || NetUtil.isNull(UpnpServiceConnection.getInstance().getControlPoint())) {
            callback.onFailure("该设备无法投屏");
            return;
        }
        UpnpServiceConnection.getInstance().getControlPoint().execute(new Play
                (avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                state = 1;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String
                    defaultMsg) {
                state = 5;
                if (callback != null) {
                    callback.onFailure("投屏失败");
                }
            }
        });
    }

    /**
     * Resumes by re-running cast() on the stored device, so it follows the same state rules. In
     * state 1 the callback is never invoked.
     */
    public void resume(ProviderCallback callback) {
        // Wraps the ProviderCallback so results of the cast reach it through MainHandler like the
        // other actions.
        cast(device, new CastCallback() {
            @Override
            public void onSuccess() {
                postSuccess(callback);
            }

            @Override
            public void onFailure(String tip) {
                postFailure(callback, tip);
            }
        });
    }

    public void stop(final ProviderCallback callback) {
        if (device == null)
            return;
        Service avTransportService = device.findService(avTransportServiceType);
        UpnpServiceConnection.getInstance().getControlPoint().execute(new Stop
                (avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                // State 3 makes the next cast() set the URI again before playing.
                state = 3;
                postSuccess(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String
                    defaultMsg) {
                state = 5;
                postFailure(callback, defaultMsg);
            }
        });
    }

    public void setMute(boolean mute, final ProviderCallback callback) {
        if (device == null)
            return;
        Service renderingControlService = device.findService(renderingControlServiceType);
        UpnpServiceConnection.getInstance().getControlPoint().execute(new SetMute
                (renderingControlService, mute) {
            @Override
            public void success(ActionInvocation invocation) {
                postSuccess(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String
                    defaultMsg) {
                postFailure(callback, defaultMsg);
            }
        });
    }

    public void setMedia(String url, long startPosition, String name, int mediaType) {
        // state is static, so this reset makes the next cast() send the new URI even if the
        // previous media was playing or paused.
        state = 3;
        this.url = url;
        this.startPosition = startPosition;
        // A null name is replaced by a default title, so the metadata always has one.
        this.title = name == null ? "未知视频" : name;
        this.mediaType = mediaType;
        Logger.debug("url=" + url + " name=" + name);
    }

    /**
     * Called directly from cast() or from the Cling action callbacks, not through MainHandler;
     * implementers must move UI work to their own handler.
     */
    public interface CastCallback {
        void onSuccess();

        void onFailure(String s);
    }

    /**
     * Null until cast() has run with a non-empty URL.
     */
    public Device getDevice() {
        return device;
    }
}
