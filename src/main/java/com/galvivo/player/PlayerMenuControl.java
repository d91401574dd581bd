/*
 * Menu hooks: attach a PlayerHost listener and show or hide the menu.
 */
package com.galvivo.player;

public interface PlayerMenuControl {

    void setMenuListener(PlayerHost listener);

    void setMenuVisibility(boolean visible);
}
