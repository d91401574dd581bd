/*
 * Builds a View subclass by reflection through its public one-argument Context constructor. Any
 * reflection failure, including a constructor that throws, is rethrown as IllegalArgumentException
 * with the cause kept.
 */
package app.format;

import android.content.Context;
import android.view.View;

/**
 * Builds a view of a given class through its (Context) constructor.
 */
public class ViewFactory {

    public static <T extends View> T create(Class<T> viewClass, Context context) {
        try {
            return viewClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + viewClass.getName(), e);
        }
    }

    public static View createView(Class<?> viewClass, Context context) {
        // asSubclass throws ClassCastException when viewClass is not a View.
        return create(viewClass.asSubclass(View.class), context);
    }
}
