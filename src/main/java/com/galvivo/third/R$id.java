/*
 * Holds 31 int constants, all assigned in one static block when the class first initializes and
 * fixed from then on. Because they are blank finals set in that block rather than at declaration,
 * they are not compile-time constants. Other classes therefore read them from this class at run
 * time instead of copying the numbers into their own bytecode, and the fields cannot serve as
 * switch case labels.
 */
package com.galvivo.third;

public final class R$id {
    /**
     * The number in each name does not follow the order of the values. viewResId1 is larger than
     * viewResId2 through viewResId9, so code must not rely on name order to compare or sort these
     * fields.
     */
    public static final int viewResId1;
    public static final int viewResId2;
    public static final int viewResId3;
    public static final int viewResId4;
    public static final int viewResId5;
    public static final int viewResId6;
    public static final int viewResId7;
    public static final int viewResId8;
    public static final int viewResId9;
    public static final int viewResId10;
    public static final int viewResId11;
    public static final int viewResId12;
    public static final int viewResId13;
    public static final int viewResId14;
    public static final int viewResId15;
    public static final int viewResId16;
    public static final int viewResId17;
    public static final int viewResId18;
    public static final int viewResId19;
    public static final int viewResId20;
    public static final int viewResId21;
    public static final int viewResId22;
    public static final int viewResId23;
    public static final int viewResId24;
    public static final int viewResId25;
    public static final int viewResId26;
    public static final int viewResId27;
    public static final int viewResId28;
    public static final int viewResId29;
    public static final int viewResId30;
    public static final int viewResId31;

    static {
        // No two of the 31 values are equal, so any value here maps back to exactly one field.
        viewResId1 = 2131362378;
        viewResId2 = 2131361956;
        viewResId3 = 2131361967;
        viewResId4 = 2131361969;
        viewResId5 = 2131362301;
        viewResId6 = 2131362303;
        viewResId7 = 2131362302;
        viewResId8 = 2131362304;
        viewResId9 = 2131362305;
        viewResId10 = 2131362379;
        viewResId11 = 2131362390;
        viewResId12 = 2131362412;
        viewResId13 = 2131362449;
        viewResId14 = 2131362428;
        viewResId15 = 2131362450;
        viewResId16 = 2131362452;
        viewResId17 = 2131363157;
        viewResId18 = 2131363147;
        viewResId19 = 2131363161;
        viewResId20 = 2131363491;
        viewResId21 = 2131363174;
        viewResId22 = 2131363171;
        viewResId23 = 2131363226;
        viewResId24 = 2131363251;
        viewResId25 = 2131363843;
        viewResId26 = 2131363798;
        viewResId27 = 2131363844;
        viewResId28 = 2131364001;
        viewResId29 = 2131363965;
        viewResId30 = 2131364006;
        viewResId31 = 2131364094;
    }

    /**
     * Private, so other classes cannot create an instance; the fields are only used statically.
     */
    private R$id() {
        super();
    }
}
