/*
 * Singleton d6 behind a private constructor; oOOO00Oo.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oOOO00 implements d6 {
    static final d6 OooO00o = new oOOO00();
    
    private oOOO00() {
        
    }
}
