package plugin;

/**
 * A plugin as the plugin host (IRepluginProvider) lists and installs it: its name (key), version,
 * and the class names of its start activity (action) and its view (fragment).
 */
public class PluginInfo {
    public String key;
    public int versionCode;
    public String action;
    public String fragment;
}
