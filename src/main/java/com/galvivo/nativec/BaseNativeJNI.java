/*
 * An eagerly created singleton whose two methods only forward to static methods of NativeLibrary,
 * with no state or checks of their own.
 */
package com.galvivo.nativec;

/**
 * Java side of the app's native library. The library itself can't be had here; its two entry points
 * go to {@link NativeLibrary} in stubs/.
 */
public class BaseNativeJNI {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final BaseNativeJNI instance = new BaseNativeJNI();

    private BaseNativeJNI() {
    }

    public static BaseNativeJNI getInstance() {
        return instance;
    }

    /**
     * Runs at start, from BaseApplication.onCreate and again at the end of init.
     */
    public void method03() {
        NativeLibrary.method03();
    }

    /**
     * Runs once the remote config is loaded (GlobalConfigManager.startNativeInit).
     */
    public void method04() {
        NativeLibrary.method04();
    }
}
