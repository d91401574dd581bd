/*
 * Keeps one static flag that reads false until setEnabled is first called; the last value set
 * wins.
 */
package com.galvivo.request.utils;

/**
 * Start-time switch of the security module, set before any request is made.
 */
public class SecurityManagerSwitch {

    private static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
