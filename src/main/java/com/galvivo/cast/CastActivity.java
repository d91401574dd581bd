/*
 * Shows the DLNA media renderers found on the network and lets the user search for them again.
 * initViews reads the url, seek, name and from extras written by startCastFrom. It then binds the
 * UPnP service, registers this activity as the device listener and hands the media to
 * DlnaCastController. Each device update arrives in onDevicesChanged, which keeps only renderers
 * and posts message -1 to the WeakHandler; handleMessage then rebuilds the rows. Refresh unbinds
 * the service, empties the list and posts -2 one second later, which rebinds and starts a new
 * search.
 */
package com.galvivo.cast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivo.base.BaseActivity;
import com.galvivo.views.widgets.ToastHelper;
import com.wilbur.clingdemo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.permission.OverlayPermissionHelper;
import app.util.NetUtil;
import app.animation.AnimationUtils;

import app.player2.WeakHandler;
import app.player2.AppContext;

import app.format.IntentUtil;

import app.log.Logger;

import org.fourthline.cling.model.meta.Device;

public class CastActivity extends BaseActivity implements View.OnClickListener, DeviceListener.DeviceListListener,
        WeakHandler.MessageListener {
    /**
     * Read by handleBack: while true, leaving this screen hands playback to the floating view
     * instead of a plain back.
     */
    public static boolean isCasting = false;

    private CastViews views;
    /**
     * Null until onDevicesChanged or a refresh click first assigns it, which the shown code does
     * before each call to refreshDeviceList.
     */
    private List<Device> devices;
    private WeakHandler handler;
    private String url;
    private String mediaName;
    /**
     * Stays -1 when the starting intent has no "seek" extra, and is passed unchanged to
     * DlnaCastController.
     */
    private long seekPosition = -1;
    private int fromSource = -1;

    /**
     * Returns the connected network's SSID with its double quotes removed, so a reported "\"Lab\""
     * becomes Lab; missing connection info, an empty SSID or any exception all give null.
     */
    private String getWifiSsid() {
        String ssid = null;
        try {
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
            if (TextUtils.isEmpty(ssid)) {
                return null;
            }
            return ssid.replace("\"", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks the layout from the orientation at the time the activity is created.
     */
    @Override
    protected int getLayoutId3() {
        // 横屏布局处理
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.activity_cast_land;
        } else {
            return R.layout.activity_cast;
        }
    }

    /**
     * The keys must match those written in startCastFrom; when seek or from is absent it falls
     * back to -1.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        seekPosition = getIntent().getLongExtra("seek", -1);
        mediaName = getIntent().getStringExtra("name");
        fromSource = getIntent().getIntExtra("from", -1);
    }

    /**
     * The handler has to exist before startDiscovery registers this listener, because
     * onDevicesChanged posts to it, and the extras have to be read first because startDiscovery
     * passes url.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        fillWindow();
        views = new CastViews(this);
        views.backButton.setOnClickListener(this);
        views.refreshButton.setOnClickListener(this);
        handler = new WeakHandler(this);
        readIntentExtras();

        startDiscovery();
    }

    /**
     * Runs at start-up and again on message -2 after a refresh, so the binding, the listener and
     * the media are set up again each time.
     */
    private void startDiscovery() {
        UpnpServiceConnection.getInstance().bindUpnpService();
        UpnpServiceConnection.getInstance().registerListener(this);
        DlnaCastController.getInstance().setMedia(NetUtil.toLocalUrl(url), seekPosition, mediaName, 1);
    }

    /**
     * 刷新：<br />1. 设备数量<br /> 2. 设备列表
     *
     */
    private synchronized void refreshDeviceList() {
        views.deviceContainer.removeAllViews();
        // 设备名称排序
        Collections.sort(devices, new Comparator<Device>() {
            @Override
            public int compare(Device device, Device t1) {
                try {
                    byte from = device.getDetails().getFriendlyName().getBytes()[0];
                    byte to = t1.getDetails().getFriendlyName().getBytes()[0];
                    return from - to;
                } catch (Exception e) {
                    return 1;
                }
            }
        });

        // 刷新设备列表
        for (int i = 0; i < devices.size(); i++) {
            // A new holder and row view is built for every device on each refresh, since all old
            // rows were removed above.
            CastDeviceViewHolder holder = new CastDeviceViewHolder(this);
            if (devices.size() > i) {
                holder.bindDevice(devices.get(i));
            }
            views.deviceContainer.addView(holder.itemView);
        }
        // Count
        views.countText.setText((devices.size() == 0) ? getString(R.string.cast_no_device)
                : getString(R.string.cast_device_count, devices.size()));

        // 未获取到Wifi名称时显示提示
        String wifiSsid = getWifiSsid();
        // The hint appears only when no SSID could be read, so the value formatted into the hint
        // string is null or empty.
        if (TextUtils.isEmpty(wifiSsid)) {
            views.wifiHint.setText(getString(R.string.cast_wifi_hint, wifiSsid));
            views.wifiHint.setVisibility(View.VISIBLE);
        } else {
            views.wifiHint.setVisibility(View.GONE);
        }
    }

    /**
     * Stretches the activity window to the full width and height of the screen.
     */
    private void fillWindow() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Starts with no seek position; delegates to startCastAtPosition with -1.
     */
    public static void startCast(Context context, String url, String name) {
        startCastAtPosition(context, url, name, -1);
    }

    /**
     * The full entry point used by both shorter variants; the extras it sets are read back by
     * readIntentExtras.
     */
    public static void startCastFrom(Context context,
                                     String url, String name, long seek, int from) {
        Intent intent = new Intent(context, CastActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("seek", seek);
        intent.putExtra("from", from);
        Logger.d("url=" + url + " name=" + name);
        IntentUtil.startActivitySafely(context, intent);
    }

    /**
     * Delegates to startCastFrom with from set to -1.
     */
    public static void startCastAtPosition(Context context,
                                           String url, String name, long seek) {
        startCastFrom(context, url, name, seek, -1);
    }

    /**
     * Filters into a new list rather than the one passed in, so the in-place sort in
     * refreshDeviceList never reorders DeviceListener's own list. A device is kept only when its
     * type string contains "MediaRenderer". The UI is then rebuilt through handler message -1
     * instead of in this call.
     */
    @Override
    public void onDevicesChanged(List<Device> newDevices) {
        devices = new ArrayList<>();
        for (int i = 0; i < newDevices.size(); i++) {
            Device device = newDevices.get(i);
            if (device.getType().toString().contains("MediaRenderer")) {
                devices.add(device);
            }
        }
        handler.sendEmptyMessage(-1);
    }

    public void resetSelection() {
        for (int i = 0; i < views.deviceContainer.getChildCount(); i++) {
            // Casts each row's tag to CastDeviceViewHolder, so every child of the container must
            // carry one as its tag.
            CastDeviceViewHolder tag = (CastDeviceViewHolder) views.deviceContainer.getChildAt(i).getTag();
            // 所有状态重置
            tag.setLoading(false);
        }
    }

    /**
     * Returns true when the back action was handled here. While casting, the activity closes only
     * if the floating view starts playing url; otherwise it shows a toast, asks for overlay
     * permission and stays open.
     */
    public boolean handleBack() {
        if (isCasting) {
            // 投屏中尝试显示悬浮窗，失败则提示并申请悬浮窗权限
            if (CastFloatView.Companion.play(url)) {
                finish();
            } else {
                ToastHelper.getInstance().showResourceToastNow(R.string.cast_overlay_permission);
                OverlayPermissionHelper.checkOverlayPermission(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.d("收到更新！");
        // Message -1 comes from onDevicesChanged: it rebuilds the rows and stops the refresh
        // button's spin.
        if (msg.what == -1) {
            refreshDeviceList();
            AnimationUtils.stopRotate(views.refreshButton);
        }

        // Message -2 comes from a refresh click. It clears the connected flag, binds and registers
        // again, and searches at once if a control point already exists.
        if (msg.what == -2) {
            UpnpServiceConnection.getInstance().setConnected(false);
            startDiscovery();
            if(UpnpServiceConnection.getInstance().getControlPoint() != null) {
                UpnpServiceConnection.getInstance().getControlPoint().search();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            overridePendingTransition(0, R.anim.cast_exit);
        }

        // Refresh order: unbind, show the empty count, clear the rows, then rebind one second
        // later through message -2.
        if (view.getId() == R.id.iv_refresh) {
            try {
                // Failures here, such as unbinding a service that is not bound, are printed and
                // ignored so the refresh still goes on.
                AppContext.getContext().unbindService(UpnpServiceConnection.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            views.countText.setText(getString(R.string.cast_no_device));

            // Replaces the list so the refresh also works before onDevicesChanged has set devices.
            devices = new ArrayList<>();
            refreshDeviceList();
            handler.sendEmptyMessageDelayed(-2, 1000);

            AnimationUtils.startRotate(views.refreshButton, 1000, true);
        }
    }

    /**
     * Detaches the device listener when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpnpServiceConnection.getInstance().detachDeviceListener();
    }

    /**
     * Holds the screen's views, each found once by id in the given activity.
     */
    static class CastViews {
        ImageView refreshButton;
        ImageView backButton;
        TextView countText;
        TextView wifiHint;
        LinearLayout deviceContainer;
        RelativeLayout headerLayout;

        CastViews(BaseActivity root) {
            refreshButton = root.findViewById(R.id.iv_refresh);
            backButton = root.findViewById(R.id.iv_back);
            countText = root.findViewById(R.id.tv_device_count);
            wifiHint = root.findViewById(R.id.tv_wifi_hint);
            deviceContainer = root.findViewById(R.id.layout_devices);
            headerLayout = root.findViewById(R.id.layout_header);
        }
    }

}
