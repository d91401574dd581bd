/*
 * Single-method interface, so a lambda can implement it.
 */
package com.galvivo.module.player.menus;

/**
 * Told an index: the chosen row of a menu, or the seconds left on the sleep timer.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
