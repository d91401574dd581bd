package plugin;

/**
 * A plugin as the plugin host (IRepluginProvider) lists and installs it; the app reads none of its
 * fields itself.
 */
public class PluginInfo {
}
