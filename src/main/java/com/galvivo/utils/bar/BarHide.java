/*
 * Holds a single constant, so callers can only pass FLAG_SHOW_BAR.
 */
package com.galvivo.utils.bar;

/**
 * Which system bars a screen hides; FLAG_SHOW_BAR keeps both shown.
 */
public enum BarHide {
    FLAG_SHOW_BAR
}
