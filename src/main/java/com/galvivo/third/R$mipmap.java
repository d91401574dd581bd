/*
 * Holds four int constants assigned once in a static block; the final class and private
 * constructor make it a holder of values with no instances.
 */
package com.galvivo.third;

public final class R$mipmap {
    public static final int mipmapResId1;
    public static final int mipmapResId2;
    public static final int mipmapResId3;
    public static final int mipmapResId4;

    static {
        mipmapResId1 = 2131689664;
        mipmapResId2 = 2131689665;
        mipmapResId3 = 2131689668;
        mipmapResId4 = 2131689669;
    }

    private R$mipmap() {
        super();
    }
}
