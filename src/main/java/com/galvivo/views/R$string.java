/*
 * Two static int constants with the consecutive values 0x7f1202fe and 0x7f1202ff.
 */
package com.galvivo.views;

public final class R$string {
    public static final int stringId1 = 0x7f1202fe;
    public static final int stringId2 = 0x7f1202ff;

    private R$string() {}
}
