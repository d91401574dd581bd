/*
 * Opens this CommonFragmentActivity subclass for a result, to host a given Fragment class. The
 * caller's bundle, or an empty one when it is null, is copied into the intent together with the
 * fragment's class name. requestCode is passed to IntentUtil.startActivityForResultSafely.
 */
package com.galvivo.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galvivo.base.CommonFragmentActivity;

import app.format.IntentUtil;

public class BirdCommentDialog extends CommonFragmentActivity {


    public static <T extends Fragment> void startForResult(Context context, Class<T> clazz, Bundle bundle,
                                                            int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(context, BirdCommentDialog.class);
        intent.putExtras(bundle);
        intent.putExtra("fragment_clazz_name", clazz.getName());
        IntentUtil.startActivityForResultSafely(context, intent, requestCode);
    }

}
