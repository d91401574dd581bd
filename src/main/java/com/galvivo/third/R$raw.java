/*
 * Holds a single int constant, assigned once at class initialization.
 */
package com.galvivo.third;

public final class R$raw {
    public static final int rawResId;

    static {
        rawResId = 2131820545;
    }

    private R$raw() {
        super();
    }
}
