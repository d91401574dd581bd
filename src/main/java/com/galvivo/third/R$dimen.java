/*
 * Holds four int constants assigned in a static block, so other classes read them from here at run
 * time instead of inlining the numbers.
 */
package com.galvivo.third;

public final class R$dimen {
    public static final int dimenResId1;
    public static final int dimenResId2;
    public static final int dimenResId3;
    public static final int dimenResId4;

    static {
        dimenResId1 = 2131165922;
        dimenResId2 = 2131165924;
        dimenResId3 = 2131165925;
        dimenResId4 = 2131165926;
    }

    private R$dimen() {
        super();
    }
}
