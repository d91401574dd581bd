/*
 * Holds eight distinct int constants in a class with a private constructor; layoutId6 is one less
 * than layoutId5, so field order and value order differ.
 */
package com.galvivo.adv;

public final class R$layout {
    public static final int layoutId1 = 2131558496;
    public static final int layoutId2 = 2131558501;
    public static final int layoutId3 = 2131558502;
    public static final int layoutId4 = 2131558505;
    public static final int layoutId5 = 2131558507;
    public static final int layoutId6 = 2131558506;
    public static final int layoutId7 = 2131558508;
    public static final int layoutId8 = 2131558510;
    private R$layout() {
    }
}
