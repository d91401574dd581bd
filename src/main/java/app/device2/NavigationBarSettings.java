/*
 * Reads one system property once, when the class is first loaded, through reflection on the
 * SystemProperties class.
 */
package app.device2;

import java.lang.reflect.Method;

/**
 * The system's override of the navigation bar (the "qemu.hw.mainkeys" property): "1" means the
 * device has hardware keys and shows no bar, "0" that it shows one; null when the property is not
 * set or can't be read.
 */
public class NavigationBarSettings {

    public static final String navigationBarOverride = readOverride();

    private static String readOverride() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, "qemu.hw.mainkeys");
            // An empty value is turned into null, so callers need only a null check.
            return value == null || value.isEmpty() ? null : value;
        } catch (Throwable e) {
            return null;
        }
    }
}
