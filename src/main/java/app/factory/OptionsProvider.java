/*
 * Supplies Options by reading both Clock suppliers and the notification and target suppliers on
 * every get call. The key supplier is not read here; it is passed on wrapped by Providers.lazy.
 * create is a plain factory around the constructor. The static build step assembles an Options
 * from values that are already resolved, so callers outside this class can use it too.
 */
package app.factory;

import lazy.Lazy;

import app.provider.Providers;
import app.provider.ValueSupplier;

import supplier.BaseSupplier;

import com.google.android.datatransport.runtime.time.Clock;

public final class OptionsProvider implements ValueSupplier<Options> {

    private final BaseSupplier<Clock> primary;
    private final BaseSupplier<Clock> secondary;
    private final BaseSupplier<DownloadNotification> source;
    private final BaseSupplier<Target> target;
    private final BaseSupplier<String> key;

    public OptionsProvider(
            final BaseSupplier<Clock> primary,
            final BaseSupplier<Clock> secondary,
            final BaseSupplier<DownloadNotification> source,
            final BaseSupplier<Target> target,
            final BaseSupplier<String> key
    ) {
        this.primary = primary;
        this.secondary = secondary;
        this.source = source;
        this.target = target;
        this.key = key;
    }

    public static OptionsProvider create(
            final BaseSupplier<Clock> primary,
            final BaseSupplier<Clock> secondary,
            final BaseSupplier<DownloadNotification> source,
            final BaseSupplier<Target> target,
            final BaseSupplier<String> key
    ) {
        return new OptionsProvider(primary, secondary, source, target, key);
    }

    public static Options build(
            Clock primary,
            Clock secondary,
            Object source,
            Object target,
            Lazy<String> key) {
        // source and target arrive untyped and are cast here, so a supplier of the wrong type
        // fails at this point with a ClassCastException.
        return new Options(primary, secondary, (DownloadNotification) source, (Target) target, key);
    }

    @Override
    public Options get() {
        // The key is handed over lazily instead of being resolved here
        return build(primary.get(), secondary.get(), source.get(), target.get(), Providers.lazy(key));
    }

}
