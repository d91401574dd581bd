/*
 * Immutable bundle: every field is final and set once by the package-private constructor, so only
 * code in app.factory can build it or read it, and the key stays wrapped in Lazy until someone
 * asks for it.
 */
package app.factory;

import com.google.android.datatransport.runtime.time.Clock;
import lazy.Lazy;

/**
 * What OptionsProvider builds: the two clocks, the store settings, the schema and the lazily read key.
 */
public final class Options {
    final Clock primary;
    final Clock secondary;
    final DownloadNotification source;
    final Target target;
    final Lazy<String> key;

    Options(Clock primary, Clock secondary, DownloadNotification source, Target target, Lazy<String> key) {
        this.primary = primary;
        this.secondary = secondary;
        this.source = source;
        this.target = target;
        this.key = key;
    }
}
