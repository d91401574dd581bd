// Stand-in for Play services' LifecycleCallback (not served here): an object that follows an activity's
// lifecycle through the headless fragment it is added to (app.signin.LifecycleFragment). OooO0OO is the
// fragment (mLifecycleFragment).
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.signin.LifecycleFragment;
import app.signin.LifecycleHost;

public class LifecycleCallback {
    protected final LifecycleHost OooO0OO;

    protected LifecycleCallback(LifecycleHost fragment) {
        this.OooO0OO = fragment;
    }

    /** The lifecycle fragment of the activity, added to it on first use. */
    public static LifecycleHost getFragment(Activity activity) {
        return LifecycleFragment.getOrAddFragment(activity);
    }

    public Activity getActivity() {
        return OooO0OO.getHostActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
