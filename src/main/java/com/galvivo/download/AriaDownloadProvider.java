/*
 * Keeps Aria's download configuration in line with the app's default SharedPreferences. init
 * registers this object as a preference listener and replays onSharedPreferenceChanged for each
 * known key, so values saved earlier take effect at start. It then registers a ConnectionReceiver
 * for connectivity broadcasts. Later preference edits reach the same method, which writes the
 * matching value into the DownloadConfig held by AriaDownloadHandler's manager. That manager must
 * exist before init runs, because every call reads its config.
 */
package com.galvivo.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.arialyy.aria.core.config.DownloadConfig;
import com.galvivo.download.aria.AriaDownloadHandler;
import com.galvivo.downloader.R;
import com.galvivo.plugin.provider.IAriaDownloadProvider;

import app.player2.AppContext;

public class AriaDownloadProvider implements IAriaDownloadProvider, SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences mSharedPreferences;

    @Override
    public void init(Context context) {
        // Uses the application context from AppContext, not the context passed in.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        //应用已保存的设置
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_max_task_num));
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_thread_num));
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_retry_num));
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_connect_timeout));
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_retry_interval));
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_max_speed));
        // Replaying this key runs one connectivity check at start-up, which may stop running tasks
        // at once if the option is on and the device is offline.
        onSharedPreferenceChanged(mSharedPreferences, AppContext.getStringRes(R.string.key_stop_on_disconnect));
        //注册网络状况变化广播
        AppContext.getApplication().registerReceiver(new ConnectionReceiver(), ConnectionReceiver.connectivityFilter());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys not matched below change nothing. Each numeric setting falls back to the config's
        // current value when the preference is absent. With no saved thread count, for example,
        // setThreadNum gets back what getThreadNum returned.
        DownloadConfig downloadConfig = AriaDownloadHandler.getInstance().ariaManager.getDownloadConfig();
        if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_max_task_num))) {
            downloadConfig.setMaxTaskNum(sharedPreferences.getInt(key,downloadConfig.getMaxTaskNum()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_thread_num))) {
            downloadConfig.setThreadNum(sharedPreferences.getInt(key,downloadConfig.getThreadNum()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_retry_num))) {
            downloadConfig.setReTryNum(sharedPreferences.getInt(key,downloadConfig.getReTryNum()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_connect_timeout))) {
            downloadConfig.setConnectTimeOut(sharedPreferences.getInt(key,downloadConfig.getConnectTimeOut()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_retry_interval))) {
            downloadConfig.setReTryInterval(sharedPreferences.getInt(key,downloadConfig.getReTryInterval()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_max_speed))) {
            downloadConfig.setMaxSpeed(sharedPreferences.getInt(key,downloadConfig.getMaxSpeed()));
        } else if (TextUtils.equals(key, AppContext.getStringRes(R.string.key_stop_on_disconnect))) {
            // This key changes no config value; it only re-runs the connectivity check, which
            // reads the flag from preferences itself.
            ConnectionReceiver.stopTasksOnDisconnect();
        }
    }

}
