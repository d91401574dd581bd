/*
 * Declares a module contract for plugins addressed by name. It installs and uninstalls them and
 * loads a plugin's Context or starts one of its services. It fetches a Fragment or View by class
 * name and reports installed and running state. It holds PluginInfo entries through
 * addInstallTask, getPluginByKey and getPluginList. PluginListener objects are added and removed
 * with register and unregister.
 */
package com.galvivo.plugin.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.module.ModuleInitializer;

import plugin.PluginListener;
import plugin.PluginInfo;

public interface IRepluginProvider extends ModuleInitializer {

    /**
     * These five hooks take the same arguments as Application's attachBaseContext, onCreate,
     * onLowMemory, onConfigurationChanged and onTrimMemory, so a host Application can forward each
     * callback.
     */
    public void attachRePluginBaseContext(Application application);

    public void onRePluginCreate();

    public void onRePluginLowMemory();

    public void onRePluginConfigurationChanged(Configuration newConfig);

    public void onRePluginTrimMemory(int level);

    public void startTask();

    public void startPreload();

    public void install(String apkPath);

    public void uninstall(String pluginName);

    public Context loadPlugin(String pluginName);

    public Context startPluginService(String pluginName, String serviceName);

    public void preload(String pluginName);

    public Fragment getPluginFragment(String pluginName, String fragmentClsName);

    public View getPluginView(String pluginName, String viewClsName);

    public boolean isPluginInstalled(String pluginName);

    public boolean isPluginRunning(String pluginName);

    public void register(PluginListener listener);

    public void unregister(PluginListener listener);

    /**
     * Launches by plugin name and activity class name with a Bundle of extras; the ForResult form
     * adds a requestCode.
     */
    public void safeStartActivity(Context context, String pluginName, String activityClsName, Bundle bundle);

    public void safeStartActivityForResult(Context context, String pluginName, String activityClsName, int requestCode, Bundle bundle);

    /**
     * 添加任务
     * @param payload
     */
    public void addInstallTask(PluginInfo payload);

    /**
     * 获取传入插件
     * @param pluginName
     * @return
     */
    public PluginInfo getPluginByKey(String pluginName);

    /**
     * 获取插件队列
     * @return
     */
    public List<PluginInfo> getPluginList();

    @Override
    void init(Context context);

}
