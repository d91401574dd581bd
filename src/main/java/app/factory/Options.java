package app.factory;

import app.settings.Settings2;
import lazy.Lazy;

/**
 * What OptionsProvider builds: the two clocks, the store settings, the schema and the lazily read key.
 */
public final class Options {
    final Settings2 primary;
    final Settings2 secondary;
    final DownloadNotification source;
    final Target target;
    final Lazy<String> key;

    Options(Settings2 primary, Settings2 secondary, DownloadNotification source, Target target, Lazy<String> key) {
        this.primary = primary;
        this.secondary = secondary;
        this.source = source;
        this.target = target;
        this.key = key;
    }
}
