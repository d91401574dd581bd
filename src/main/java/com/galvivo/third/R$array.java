/*
 * Holds one int constant, fixed once in a static block, in a class that cannot be instantiated.
 */
package com.galvivo.third;

public final class R$array {
    public static final int arrayResId;

    static {
        arrayResId = 2130903040;
    }

    private R$array() {
        super();
    }
}
