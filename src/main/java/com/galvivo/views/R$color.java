/*
 * Three static int constants, all sharing the high half 0x7f06, in a class with a private
 * constructor.
 */
package com.galvivo.views;

public final class R$color {
    public static final int colorId1 = 0x7f060080;
    public static final int colorId2 = 0x7f0600a3;
    public static final int colorId3 = 0x7f060199;

    private R$color() {}
}
