/*
 * Makes an activity translucent at runtime by calling the platform's hidden convertToTranslucent
 * method through reflection. Lollipop and later use the two-argument form, which passes the
 * activity's own options; earlier versions use the one-argument form. Any failure is swallowed and
 * leaves the activity unchanged.
 */
package app.device2;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class ActivityTranslucency {

    public static void makeTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) makeTranslucentWithOptions(activity);
        else makeTranslucentLegacy(activity);
    }

    private static void makeTranslucentWithOptions(Activity activity) {
        try{
            Method method = Activity.class.getDeclaredMethod("getActivityOptions");
            method.setAccessible(true);
            Object tvOptions = method.invoke(activity);


            Class<?> cls = null;
            // The nested listener type is hidden, so it is found by simple name; the last match
            // wins, and cls stays null if nothing matches.
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    cls = c;
                }
            }

            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", cls, ActivityOptions.class);
            convertMethod.setAccessible(true);
            // A null listener is passed, so nothing is told when conversion finishes.
            convertMethod.invoke(activity, null, tvOptions);
        }catch (Throwable t){}

    }


    private static void makeTranslucentLegacy(Activity activity) {
        try {
            Class<?> cls = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    cls = c;
                }
            }

            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", cls);
            method.setAccessible(true);
            // The null is wrapped in an array so invoke receives it as one argument, not as a null
            // argument array.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }
}
