// Stand-in for the app's native library behind com.galvivo.nativec.BaseNativeJNI: the .so built for
// Android devices can't be had or loaded here, and what its two entry points do is not visible in the
// sources. A plain stand-in: both calls return without doing anything.
package com.galvivo.nativec;

final class NativeLibrary {
    private NativeLibrary() {
    }

    static void method03() {
    }

    static void method04() {
    }
}
