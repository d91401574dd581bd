/*
 * Singleton d6 behind a private constructor; oOO0000.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oOO00000 implements d6 {
    static final d6 OooO00o = new oOO00000();
    
    private oOO00000() {
        
    }
}
