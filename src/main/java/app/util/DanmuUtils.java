/*
 * Sets a DanmuItem's text field directly; a null item throws NullPointerException.
 */
package app.util;

import app.model.DanmuItem;

public final class DanmuUtils {
    private DanmuUtils() {
    }

    public static void setText(DanmuItem item, String text) {
        item.text = text;
    }
}
