/*
 * Abstract listener: subclasses must handle view binding, while clicks do nothing by default.
 */
package click;

import android.view.View;

public abstract class ViewClickListener {
    public abstract void onViewBound(View view);

    public void onClick(View view) {
    }
}
