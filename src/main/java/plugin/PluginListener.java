package plugin;

/**
 * Registered with the plugin host (IRepluginProvider.register) to hear about plugin changes; the
 * host defines the callbacks, the app declares no implementation.
 */
public interface PluginListener {
}
