/*
 * Base class for factories that create Session objects under a fixed name and say whether their
 * sessions can be recovered. The constructor keeps the application context and a name that has
 * passed Preconditions.checkNotEmpty. A SessionProviderImpl built with this provider is what
 * getBinder returns as the IBinder.
 */
package app.cast.framework;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.provider.Preconditions;

public abstract class SessionProvider {
    private final SessionProviderImpl binder = new SessionProviderImpl(this, null);
    private final Context context;
    private final String name;

    protected SessionProvider(@NonNull Context context, @NonNull String name) {
        this.context = Preconditions.checkNotNull(context).getApplicationContext();
        this.name = Preconditions.checkNotEmpty(name);
    }

    public abstract boolean isSessionRecoverable();

    /**
     * May return null instead of a session.
     */
    @Nullable
    public abstract Session createSession(@Nullable String callbackNamespace);

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @NonNull
    public final IBinder getBinder() {
        return this.binder;
    }

}
