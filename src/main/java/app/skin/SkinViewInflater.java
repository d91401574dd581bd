/*
 * Skin inflater hook that swaps one fully qualified StatefulLayout tag for a SkinStatefulLayout
 * built with the same attributes, and returns null for every other view name.
 */
package app.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvivo.feature.skin.widget.SkinStatefulLayout;

import skin.BaseSkinInflater;

public class SkinViewInflater extends BaseSkinInflater {

    private View createViewFromTag(Context context, String name, AttributeSet attrs) {
        // Logs every name at error level, including names that end up returning null.
        Log.e("MaxSkinViewInflater", "createViewFromFV name:" + name);
        // Any name without a dot returns null here; only fully qualified names reach the match
        // below.
        if (!name.contains(".")) {
            return null;
        }
        // The match is exact, so a subclass or a StatefulLayout from another package is not
        // replaced.
        if (name.equals("com.galvivo.views.StatefulLayout")) {
            return new SkinStatefulLayout(context, attrs);
        }
        return null;
    }


    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
        return createViewFromTag(context, name, attrs);
    }
}
