/*
 * Two static int constants with the consecutive values 0x7f0f00ce and 0x7f0f00cf.
 */
package com.galvivo.views;

public final class R$mipmap {
    public static final int mipmapId1 = 0x7f0f00ce;
    public static final int mipmapId2 = 0x7f0f00cf;

    private R$mipmap() {}
}
