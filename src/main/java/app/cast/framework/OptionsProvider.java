/*
 * Supplies the CastOptions for a context and, optionally, extra SessionProvider instances, where a
 * null list is allowed.
 */
package app.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

public interface OptionsProvider {

    @NonNull
    CastOptions getCastOptions(@NonNull Context sessionContext);

    @Nullable
    List<SessionProvider> getAdditionalSessionProviders(@NonNull Context sessionContext);
}
