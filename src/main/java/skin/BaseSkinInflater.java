/*
 * Subclasses build the skin-aware view for a tag; SkinManager.createView asks each registered one
 * in order and uses the first non-null view.
 */
package skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Makes the skinnable view for a layout tag, or returns null to leave the tag to the normal
 * inflation. Registered with SkinManager.addInflater.
 */
public abstract class BaseSkinInflater {

    public abstract View createView(Context context, String name, AttributeSet attrs);
}
