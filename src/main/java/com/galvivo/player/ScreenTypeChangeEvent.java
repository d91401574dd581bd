/*
 * Carries the int type rather than the enum, and cannot be changed once built.
 */
package com.galvivo.player;

/**
 * Posted on the EventBus when the player's screen type changes; type is ScreenType.getType().
 */
public class ScreenTypeChangeEvent {
    public final int type;

    public ScreenTypeChangeEvent(int type) {
        this.type = type;
    }
}
