/*
 * Keeps one process-wide list of config listeners and passes an EngineerConfig to each of them
 * when notifyListeners is called. addListener ignores a listener that is already registered, and
 * removeListener does nothing for one that is not.
 */
package com.galvivo.engineer;

import java.util.ArrayList;
import java.util.List;

import app.format.CollectionUtils;

public class ConfigListeners {
    private static List<ConfigListener> listeners = new ArrayList<>();

    public interface ConfigListener {
        void onConfigChanged(EngineerConfig config);
    }

    /**
     * This iterates over a copy, so a listener that removes itself during the callback does not
     * cause later entries to be skipped.
     */
    public static void notifyListeners(EngineerConfig config) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        for (ConfigListener listener : new ArrayList<>(listeners)) {
            listener.onConfigChanged(config);
        }
    }

    public static void addListener(ConfigListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // contains compares with equals, so each listener is registered at most once and is called
        // once per notification.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public static void removeListener(ConfigListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

}
