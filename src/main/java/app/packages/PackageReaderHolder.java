/*
 * Hands out one shared PackageReader from a static holder and builds it on the first request;
 * getOrCreateReader is synchronized, so concurrent first calls still create only one reader.
 */
package app.packages;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PackageReaderHolder {
    private static PackageReaderHolder instance = new PackageReaderHolder();

    private @Nullable
    PackageReader reader = null;

    @NonNull
    public static PackageReader getPackageReader(@NonNull Context context) {
        return instance.getOrCreateReader(context);
    }

    public final synchronized @NonNull
    PackageReader getOrCreateReader(@NonNull Context context) {
        // Only the first caller's context is used; once a reader exists, later contexts are
        // ignored.
        if (reader == null) {
            // The reader outlives this call, so it keeps the application context, and uses the
            // given context only when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            reader = new PackageReader(applicationContext);
        }

        return reader;
    }
}
