/*
 * Holds the engineer-mode settings as a lazily created singleton that is saved with StorageHelper
 * under the key in configKey. getInstance loads the saved copy, or creates and saves defaults.
 * Every save, and every first load, makes that object the singleton, notifies ConfigListeners and
 * pushes it to Logger.
 */
package com.galvivo.engineer;

import app.format.StorageHelper;
import app.http.UrlConfig;
import app.log.Logger;
import app.player2.AppContext;
import hardware.AdTestConfig;

public class EngineerConfig {

    private static EngineerConfig instance;
    private static String configKey = "EngineerConfig";


    public String apiUrl;
    public String imageUrl;
    public String h5Url;
    public String shareUrl;
    public String fileUrl;

    public boolean enabled;
    public boolean logEnabled;
    public boolean loggerEnabled;
    public boolean fileLogEnabled;

    public boolean autoStart;

    public boolean debugging;

    public boolean showExitButton;
    
    public String deviceId;

    public EngineerConfig() {
        // loadUrls fills four of the five URL fields, so fileUrl stays null here; fileLogEnabled
        // and showExitButton keep Java's default false.
        loadUrls();
        enabled = false;
        logEnabled = false;
        loggerEnabled = false;
        autoStart = true;
        debugging = false;
        deviceId = AdTestConfig.getDeviceId(AppContext.appContext);
    }

    private void applySettings() {
        ConfigListeners.notifyListeners(this);
        // Listeners are notified whether or not engineer mode is on, but Logger.debugEnabled is
        // only overwritten while enabled is true; otherwise it keeps its previous value.
        if (!enabled) {
            return;
        }
        Logger.debugEnabled = logEnabled;
    }

    public synchronized static EngineerConfig getInstance() {
        if (instance != null) {
            return instance;
        }
        EngineerConfig config = StorageHelper.get(AppContext.appContext, configKey, EngineerConfig.class, null);
        if (config == null) {
            config = new EngineerConfig();
            // save itself sets instance, applies the settings and hands the config to Logger, so
            // only the loaded branch needs those steps.
            config.save();
        } else {
            // Assigned before applySettings because notified listeners such as EngineerEnterLayout
            // call getInstance again; with instance still null that call would start another
            // storage load and notification, recursing.
            instance = config;
            config.applySettings();
            Logger.setConfig(config);
        }
        instance = config;
        return instance;
    }

    public synchronized static EngineerConfig createAndSave() {
        EngineerConfig config = new EngineerConfig();
        config.save();
        // save has just set instance to config, so this returns the newly created object.
        return instance;
    }

    public synchronized void save() {
        StorageHelper.put(AppContext.appContext, configKey, this, null);
        instance = this;
        applySettings();
        Logger.setConfig(this);
    }

    public void loadUrls() {
        apiUrl = UrlConfig.getApiUrl();
        imageUrl = UrlConfig.getImageUrl();
        h5Url = UrlConfig.getH5Url();
        shareUrl = UrlConfig.getShareUrl();
    }
}
