/*
 * Singleton d6 behind a private constructor; oOOO0OO0.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oOOO0O0o implements d6 {
    static final d6 OooO00o = new oOOO0O0o();
    
    private oOOO0O0o() {
        
    }
}
