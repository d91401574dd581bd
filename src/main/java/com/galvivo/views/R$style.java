/*
 * A single static int constant, 0x7f130373, in a final class with a private constructor.
 */
package com.galvivo.views;

public final class R$style {
    public static final int styleId1 = 0x7f130373;

    private R$style() {}
}
