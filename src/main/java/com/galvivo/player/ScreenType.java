/*
 * Each constant carries an explicit type number, so stored values stay valid even if the constants
 * are reordered; getType returns that number.
 */
package com.galvivo.player;

/**
 * How the player is shown: small in the portrait page, full screen either way, or floating. The type
 * number is what gets stored under SCREEN_TYPE.
 */
public enum ScreenType {
    MIN_SCREEN_PORTRAIT(0),
    FULL_SCREEN_LANDSCAPE(1),
    FULL_SCREEN_PORTRAIT(2),
    FLOAT_SCREEN_PORTRAIT(3),
    FLOAT_SCREEN_LANDSCAPE(4);

    private final int type;

    ScreenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
