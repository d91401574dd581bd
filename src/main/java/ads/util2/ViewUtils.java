/*
 * Detaches an ad view from its current parent and sizes it to fill whatever container it joins
 * next.
 */
package ads.util2;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for putting an SDK ad view into the app's container.
 */
public class ViewUtils {

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can give up a child; removing it first is needed because Android
        // refuses to add a view that still has a parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Frees the view from an earlier parent and makes it fill the container it is added to. */
    public static void prepareView(View view) {
        if (view == null) {
            return;
        }
        removeFromParent(view);
        // Match-parent in both directions, so the ad takes the full size of its container.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
    }
}
