/*
 * Holds twenty fixed int identifiers as compile-time constants in a class that cannot be
 * instantiated, so other code reads them statically, as in R$id.idView01.
 */
package com.cydelio.ads;

public final class R$id {
    /**
     * The private constructor leaves static access to the constants as the only use of the class.
     */
    private R$id() {
    }

    /**
     * All twenty values differ, but the numeric suffix does not follow value order: idView01 is
     * larger than each of idView02 through idView09.
     */
    public static final int idView01 = 2131362421;
    public static final int idView02 = 2131361932;
    public static final int idView03 = 2131361933;
    public static final int idView04 = 2131361941;
    public static final int idView05 = 2131361984;

    public static final int idView06 = 2131362418;
    public static final int idView07 = 2131362415;
    public static final int idView08 = 2131362419;
    public static final int idView09 = 2131362420;
    public static final int idView10 = 2131362422;

    public static final int idView11 = 2131362423;
    public static final int idView12 = 2131363438;
    public static final int idView13 = 2131363451;
    public static final int idView14 = 2131363450;
    public static final int idView15 = 2131363483;

    public static final int idView16 = 2131363754;
    public static final int idView17 = 2131363907;
    public static final int idView18 = 2131363906;
    public static final int idView19 = 2131363908;
    public static final int idView20 = 2131364058;
}
