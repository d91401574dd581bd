/*
 * Holds eleven int constants fixed in a static block, which other classes read from this class at
 * run time rather than inlining.
 */
package com.galvivo.third;

public final class R$string {
    public static final int stringResId1;
    public static final int stringResId2;
    public static final int stringResId3;
    public static final int stringResId4;
    public static final int stringResId5;
    public static final int stringResId6;
    public static final int stringResId7;
    public static final int stringResId8;
    public static final int stringResId9;
    public static final int stringResId10;
    public static final int stringResId11;

    static {
        // stringResId1 is larger than stringResId2 through stringResId9, so the suffix does not
        // give the value order.
        stringResId1 = 2131886819;
        stringResId2 = 2131886811;
        stringResId3 = 2131886812;
        stringResId4 = 2131886813;
        stringResId5 = 2131886814;
        stringResId6 = 2131886816;
        // stringResId7 gets a smaller value than stringResId6, another place where suffix order
        // and value order part.
        stringResId7 = 2131886815;
        stringResId8 = 2131886817;
        stringResId9 = 2131886818;
        stringResId10 = 2131886820;
        stringResId11 = 2131886824;
    }

    private R$string() {
        super();
    }
}
