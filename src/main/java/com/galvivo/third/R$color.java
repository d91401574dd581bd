/*
 * Holds three int constants, assigned once when the class initializes; the final class and private
 * constructor leave only static access.
 */
package com.galvivo.third;

public final class R$color {
    public static final int colorResId1;
    public static final int colorResId2;
    public static final int colorResId3;

    static {
        colorResId1 = 2131100061;
        colorResId2 = 2131100066;
        colorResId3 = 2131100069;
    }

    private R$color() {
        super();
    }
}
