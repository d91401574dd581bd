/*
 * Attaches one headless fragment per activity, found again through a weak cache or the fragment
 * tag, and passes each of its lifecycle events on to callbacks registered by tag. It records how
 * far the lifecycle has reached, so a callback added late has the missed events replayed by
 * LifecycleReplayTask on the main looper. Saved state is split per callback: each callback writes
 * into its own Bundle stored under its tag and reads that Bundle back in onCreate.
 */
package app.signin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import remote2.CallbackHandler;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A headless {@link Fragment} that forwards its lifecycle events to the registered {@link LifecycleCallback}s.
 */
public final class LifecycleFragment extends Fragment implements LifecycleHost {

    /**
     * Weak keys and weak values let activities and fragments be garbage collected; an entry whose
     * fragment was already collected counts as a miss.
     */
    private static final WeakHashMap<Activity, WeakReference<LifecycleFragment>> fragmentsByActivity = new WeakHashMap<>();
    /** A map from tag to LifecycleCallback that receives callbacks from this fragment. */
    private final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new ArrayMap<>());
    /** The Bundle last received in {@link #onCreate}. */
    @Nullable
    private Bundle savedState;
    /** Lifecycle stage reached: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed. */
    private int state = 0;

    /**
     * Gets the {@link Fragment} attached to the specified {@code activity}, adding one if necessary.
     */
    public static LifecycleFragment getOrAddFragment(Activity activity) {
        LifecycleFragment fragment;

        WeakReference<LifecycleFragment> ref = fragmentsByActivity.get(activity);
        if (ref != null && (fragment = ref.get()) != null) {
            return fragment;
        }

        try {

            // Finds a fragment already attached to this activity under the tag but absent from the
            // cache.
            fragment = (LifecycleFragment) activity.getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
        } catch (ClassCastException e) {
            String tag = "LifecycleFragmentImpl";
            // A fragment of another class under this tag is reported as an error rather than
            // replaced.
            throw new IllegalStateException(new StringBuilder(String.valueOf(tag).length() + 83).append("Fragment with tag ").append(tag).append(" is not a LifecycleFragmentImpl").toString(), e);
        }
        // A fragment that is being removed is not reused; a fresh one is added instead.
        if (fragment == null || fragment.isRemoving()) {
            fragment = new LifecycleFragment();

            // commitAllowingStateLoss lets this run even after the activity has saved its state;
            // the commit is applied later, so the fragment is cached below before it is actually
            // attached.
            activity.getFragmentManager().beginTransaction().add(fragment, "LifecycleFragmentImpl").commitAllowingStateLoss();
        }

        fragmentsByActivity.put(activity, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public final void addCallback(String tag, @NonNull LifecycleCallback lifecycleCallback) {
        // A duplicate tag throws IllegalArgumentException, and the callback already registered
        // under it stays.
        if (this.callbacks.containsKey(tag)) {
            StringBuilder sb = new StringBuilder(String.valueOf(tag).length() + 59);
            sb.append("LifecycleCallback with tag ");
            sb.append(tag);
            sb.append(" already added to this fragment.");
            throw new IllegalArgumentException(sb.toString());
        }
        this.callbacks.put(tag, lifecycleCallback);
        // Once the fragment is past onCreate, the new callback has missed at least that event; the
        // replay is posted to the main looper, so it runs after this call returns.
        if (this.state > 0) {
            new CallbackHandler(Looper.getMainLooper()).post(new LifecycleReplayTask(this, lifecycleCallback, tag));
        }
    }

    @Nullable
    @Override
    public final <T extends LifecycleCallback> T getCallback(String tag, Class<T> type) {
        // Returns null for an unknown tag, because cast passes null through; a callback of another
        // class makes cast throw ClassCastException.
        return type.cast(this.callbacks.get(tag));
    }

    @Nullable
    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void dump(String prefix, @Nullable FileDescriptor fileDescriptor, PrintWriter printWriter, @Nullable String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        for (LifecycleCallback callback : callbacks.values()) {
            callback.dump(prefix, fileDescriptor, printWriter, args);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every callback receives every activity result; each callback must filter by request code
        // itself.
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // State numbers follow the legend on the field; each lifecycle method overwrites the
        // value.
        this.state = 1;
        // Kept so that LifecycleReplayTask can hand late callbacks their saved sub-bundle.
        this.savedState = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Each callback gets only the sub-bundle saved under its own tag, or null on a fresh
            // start.
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // With no bundle there is nowhere to store callback state, so saving is skipped.
        if (bundle == null) {
            return;
        }
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // A fresh Bundle per callback keeps their keys apart; storing it under the tag matches
            // the lookup in onCreate.
            Bundle entryBundle = new Bundle();
            entry.getValue().onSaveInstanceState(entryBundle);
            bundle.putBundle(entry.getKey(), entryBundle);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // On a restart after onStop, the state drops from 4 back to 2, so it reflects the latest
        // event rather than only rising.
        this.state = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }

    /**
     * Package-level accessors that let LifecycleReplayTask read the state and saved bundle.
     */
    static int getState(LifecycleFragment lifecycleFragment) {
        return lifecycleFragment.state;
    }

    static Bundle getSavedState(LifecycleFragment lifecycleFragment) {
        return lifecycleFragment.savedState;
    }

}
