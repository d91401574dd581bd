/*
 * Ten distinct int constants, reachable only statically because the private constructor blocks
 * instances.
 */
package com.cydelio.ads;

public final class R$layout {
    private R$layout() {
    }

    /**
     * Suffix order is not value order; layoutView01 holds the second largest value, after
     * layoutView10.
     */
    public static final int layoutView01 = 2131559042;
    public static final int layoutView02 = 2131559008;
    public static final int layoutView03 = 2131559010;
    public static final int layoutView04 = 2131559011;
    public static final int layoutView05 = 2131559013;
    public static final int layoutView06 = 2131559038;

    public static final int layoutView07 = 2131559016;
    public static final int layoutView08 = 2131559040;
    public static final int layoutView09 = 2131559041;
    public static final int layoutView10 = 2131559044;
}
