/*
 * Registry of tagged LifecycleCallbacks attached to an activity, with access to that activity and
 * a way to start activities for a result; LifecycleFragment implements it and takes
 * startActivityForResult from Fragment.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleHost {
    void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

    @Nullable
    <T extends LifecycleCallback> T getCallback(@NonNull String tag, @NonNull Class<T> type);

    @Nullable
    Activity getHostActivity();

    void startActivityForResult(@NonNull Intent intent, int requestCode);
}
