/*
 * Holds eight distinct int constants in a class that cannot be instantiated; field order does not
 * follow value order, since viewId6 is smaller than viewId5.
 */
package com.galvivo.adv;

public final class R$id {
    public static final int viewId1 = 2131361906;
    public static final int viewId2 = 2131361907;
    public static final int viewId3 = 2131361918;
    public static final int viewId4 = 2131362377;
    public static final int viewId5 = 2131362438;
    public static final int viewId6 = 2131362390;
    public static final int viewId7 = 2131363144;
    public static final int viewId8 = 2131363491;
    private R$id() {
    }
}
