/*
 * Gives typed entry points into Glide, using the Activity overload or the Context overload of
 * Glide.with.
 */
package app.gif;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideManager {

    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        // The cast works only if Glide.with returns a GlideRequests instance; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
