/*
 * Single d6 instance held in a static field; the constructor is private.
 */
package com.google.android.gms.internal.cast;

final class oO0Oo0oo implements d6 {
    static final d6 OooO00o = new oO0Oo0oo();
    
    private oO0Oo0oo() {
        
    }
}
