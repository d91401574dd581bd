/*
 * Holds eleven int constants fixed in a static block, which other classes read from here at run
 * time rather than inlining.
 */
package com.galvivo.third;

public final class R$layout {
    public static final int layoutResId1;
    public static final int layoutResId2;
    public static final int layoutResId3;
    public static final int layoutResId4;
    public static final int layoutResId5;
    public static final int layoutResId6;
    public static final int layoutResId7;
    public static final int layoutResId8;
    public static final int layoutResId9;
    public static final int layoutResId10;
    public static final int layoutResId11;

    static {
        layoutResId1 = 2131559202;
        layoutResId2 = 2131558438;
        layoutResId3 = 2131559058;
        layoutResId4 = 2131559177;
        layoutResId5 = 2131559196;
        layoutResId6 = 2131559198;
        // layoutResId7 gets a smaller value than layoutResId6, so suffix order and numeric order
        // differ here.
        layoutResId7 = 2131559197;
        layoutResId8 = 2131559199;
        layoutResId9 = 2131559201;
        layoutResId10 = 2131559203;
        layoutResId11 = 2131559204;
    }

    private R$layout() {
        super();
    }
}
