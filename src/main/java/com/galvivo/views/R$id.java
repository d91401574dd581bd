/*
 * Fifty static int constants give code fixed numbers to look views up by, and every one of them
 * has the high half 0x7f0a. Each field is static final and set from a literal, so Java copies its
 * value into every class that reads it at compile time. An edited value therefore reaches callers
 * only after they are recompiled. There is no instance state, and the private constructor blocks
 * construction from outside.
 */
package com.galvivo.views;

public final class R$id {
    /**
     * Field numbering does not follow value order. viewId1 is 0x7f0a0144 while viewId2 is the
     * smaller 0x7f0a00a7, so sorting by name and sorting by value give different sequences.
     */
    public static final int viewId1 = 0x7f0a0144;
    public static final int viewId2 = 0x7f0a00a7;
    public static final int viewId3 = 0x7f0a00a8;
    public static final int viewId4 = 0x7f0a00a9;
    public static final int viewId5 = 0x7f0a010b;
    public static final int viewId6 = 0x7f0a013e;
    public static final int viewId7 = 0x7f0a0134;
    public static final int viewId8 = 0x7f0a013f;
    public static final int viewId9 = 0x7f0a0142;
    public static final int viewId10 = 0x7f0a0154;
    public static final int viewId11 = 0x7f0a0168;
    public static final int viewId12 = 0x7f0a016a;
    public static final int viewId13 = 0x7f0a0256;
    public static final int viewId14 = 0x7f0a0170;
    public static final int viewId15 = 0x7f0a026c;
    public static final int viewId16 = 0x7f0a027f;
    public static final int viewId17 = 0x7f0a0292;
    public static final int viewId18 = 0x7f0a0289;
    public static final int viewId19 = 0x7f0a0296;
    public static final int viewId20 = 0x7f0a0735;
    public static final int viewId21 = 0x7f0a057d;
    public static final int viewId22 = 0x7f0a0576;
    public static final int viewId23 = 0x7f0a05b3;
    public static final int viewId24 = 0x7f0a0667;
    /**
     * All fifty values differ, so any of them can sit together as case labels in one switch
     * statement. The lowest is 0x7f0a00a7 (viewId2) and the highest is 0x7f0a0901 (viewId49).
     */
    public static final int viewId25 = 0x7f0a077e;
    public static final int viewId26 = 0x7f0a0755;
    public static final int viewId27 = 0x7f0a0783;
    public static final int viewId28 = 0x7f0a07de;
    public static final int viewId29 = 0x7f0a0794;
    public static final int viewId30 = 0x7f0a07ee;
    public static final int viewId31 = 0x7f0a07f1;
    public static final int viewId32 = 0x7f0a08bb;
    public static final int viewId33 = 0x7f0a0849;
    public static final int viewId34 = 0x7f0a07fc;
    public static final int viewId35 = 0x7f0a0807;
    public static final int viewId36 = 0x7f0a0817;
    public static final int viewId37 = 0x7f0a0850;
    public static final int viewId38 = 0x7f0a0855;
    public static final int viewId39 = 0x7f0a0871;
    public static final int viewId40 = 0x7f0a0858;
    public static final int viewId41 = 0x7f0a08a6;
    public static final int viewId42 = 0x7f0a08b0;
    public static final int viewId43 = 0x7f0a08eb;
    public static final int viewId44 = 0x7f0a08e9;
    public static final int viewId45 = 0x7f0a08d9;
    public static final int viewId46 = 0x7f0a08ea;
    public static final int viewId47 = 0x7f0a08fe;
    public static final int viewId48 = 0x7f0a0900;
    public static final int viewId49 = 0x7f0a0901;
    public static final int viewId50 = 0x7f0a08ff;

    private R$id() {}
}
