/*
 * Singleton d6 behind a private constructor; oOo00o00.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oO0oO000 implements d6 {
    static final d6 OooO00o = new oO0oO000();
    
    private oO0oO000() {
        
    }
}
