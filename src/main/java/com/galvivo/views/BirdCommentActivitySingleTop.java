/*
 * Opens this CommonFragmentActivity subclass to host a given Fragment class. Both start methods
 * copy the caller's extras into an intent, add the class name and launch it through
 * IntentUtil.startActivitySafely.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvivo.base.CommonFragmentActivity;

import app.format.IntentUtil;

public class BirdCommentActivitySingleTop extends CommonFragmentActivity {
    public static <T extends Fragment> void start(Context context, Class<T> clazz) {
        startWithBundle(context, clazz, new Bundle());
    }

    public static <T extends Fragment> void startWithBundle(Context context, Class<T> clazz, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(context, BirdCommentActivitySingleTop.class);
        intent.putExtras(bundle);
        // Written after putExtras, so it overrides any "fragment_clazz_name" already in the
        // bundle.
        intent.putExtra("fragment_clazz_name", clazz.getName());
        IntentUtil.startActivitySafely(context, intent);
    }
}
