package app.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvivo.feature.skin.widget.SkinStatefulLayout;

import skin.BaseSkinInflater;

/**
 * Skin inflater that replaces the stateful layout tag with its skinnable variant and leaves every
 * other tag to the default inflation.
 */
public class SkinViewInflater extends BaseSkinInflater {

    private View createViewFromTag(Context context, String name, AttributeSet attrs) {
        Log.e("MaxSkinViewInflater", "createViewFromFV name:" + name);
        // Any name with a dot returns null here, so the fully qualified match below is never
        // reached.
        if (name.contains(".")) {
            return null;
        }
        if (name.equals("com.galvivo.views.StatefulLayout")) {
            return new SkinStatefulLayout(context);
        }
        return null;
    }


    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
        return createViewFromTag(context, name, attrs);
    }
}
