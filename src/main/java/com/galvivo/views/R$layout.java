/*
 * Twenty-four distinct static int constants share the high half 0x7f0d. As constant variables they
 * are copied into reading classes at compile time, so a change here needs those classes rebuilt.
 * The private constructor keeps the class from being instantiated outside.
 */
package com.galvivo.views;

public final class R$layout {
    public static final int layoutId1 = 0x7f0d0188;
    public static final int layoutId2 = 0x7f0d0025;
    public static final int layoutId3 = 0x7f0d0078;
    public static final int layoutId4 = 0x7f0d00af;
    public static final int layoutId5 = 0x7f0d00c0;
    public static final int layoutId6 = 0x7f0d00ce;
    public static final int layoutId7 = 0x7f0d00c3;
    public static final int layoutId8 = 0x7f0d00e9;
    public static final int layoutId9 = 0x7f0d0102;
    public static final int layoutId10 = 0x7f0d025a;
    public static final int layoutId11 = 0x7f0d02d5;
    /**
     * layoutId12 to layoutId14 hold 0x7f0d02f1, 0x7f0d02f3 and 0x7f0d02f2. Neighbouring names
     * therefore do not imply ascending values, so compare these by value, not by name.
     */
    public static final int layoutId12 = 0x7f0d02f1;
    public static final int layoutId13 = 0x7f0d02f3;
    public static final int layoutId14 = 0x7f0d02f2;
    public static final int layoutId15 = 0x7f0d0338;
    public static final int layoutId16 = 0x7f0d0339;
    public static final int layoutId17 = 0x7f0d033b;
    public static final int layoutId18 = 0x7f0d033a;
    public static final int layoutId19 = 0x7f0d033c;
    public static final int layoutId20 = 0x7f0d0354;
    public static final int layoutId21 = 0x7f0d033e;
    public static final int layoutId22 = 0x7f0d033d;
    public static final int layoutId23 = 0x7f0d0352;
    public static final int layoutId24 = 0x7f0d0353;

    private R$layout() {}
}
