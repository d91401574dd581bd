package app.packages;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.SdkVersion;

public class InstantAppCheck {

  /** Cached result of the last check, or null while it is not known. */
  @Nullable private static Boolean cachedInstantApp;

  /** Application context that the cached result belongs to. */
  private static Context cachedContext;

  /**
   * Determines if {@code context} is running inside of an instant application.
   *
   * @param context used to check the state of running Context
   * @return true if the Context is running in an instant application
   */
  public static synchronized boolean isInstantApp(@NonNull final Context context) {
    // The cache is keyed on the application context.
    final Context applicationContext = context.getApplicationContext();

    // First check to see if we are already cached
    if (cachedInstantApp != null && cachedContext != null && cachedContext == applicationContext) {
      return cachedInstantApp;
    }

    // If O+, fast track the decision
    cachedInstantApp = null;
    // Only one application context is cached at a time, so a call with a different application
    // re-runs the check and replaces the cache.
    if (SdkVersion.isAtLeastO()) {
      // From O onward the platform answers directly, so no class loading is needed.
      cachedInstantApp = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
    } else {
      // If below O, query for the InstantAppsRuntime.
      // If found, we are in an instant app.
      // If not, we can assume false and set the flag.
      try {
        // Below O the presence of this runtime class is the only signal, so a load failure is
        // treated as a regular app.
        context
            .getClassLoader()
            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        cachedInstantApp = Boolean.TRUE;
      } catch (ClassNotFoundException e) {
        cachedInstantApp = Boolean.FALSE;
      }
    }
    // The context is stored only after the result is set, so the cache check above never pairs a
    // null result with a context.
    cachedContext = applicationContext;
    return cachedInstantApp;
  }
}
