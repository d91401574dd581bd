/*
 * Six distinct static int constants sharing the high half 0x7f08. drawableId5 and drawableId6 hold
 * 0x7f080514 and 0x7f080513, so their values run opposite to their names.
 */
package com.galvivo.views;

public final class R$drawable {
    public static final int drawableId1 = 0x7f080168;
    public static final int drawableId2 = 0x7f0803e7;
    public static final int drawableId3 = 0x7f080480;
    public static final int drawableId4 = 0x7f080481;
    public static final int drawableId5 = 0x7f080514;
    public static final int drawableId6 = 0x7f080513;

    private R$drawable() {}
}
