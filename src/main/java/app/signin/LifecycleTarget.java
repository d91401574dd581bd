package app.signin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.provider.Preconditions;

/**
 * Wraps the activity given to the constructor and returns it either as an Activity or, after an
 * isFragmentActivity check, as a FragmentActivity.
 */
public class LifecycleTarget {

    private final Object target;

    public LifecycleTarget(@NonNull Activity activity) {
        Preconditions.checkNotNullWithMessage(activity, "Activity must not be null");
        this.target = activity;
    }

    @NonNull
    public final FragmentActivity getFragmentActivity() {
        // Throws ClassCastException unless isFragmentActivity returns true.
        return (FragmentActivity) target;
    }

    public final boolean isActivity() {
        // True for any instance built by the constructor, which only accepts an Activity.
        return target instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return target instanceof FragmentActivity;
    }

    @NonNull
    public final Activity getActivity() {
        return (Activity) target;
    }

}
