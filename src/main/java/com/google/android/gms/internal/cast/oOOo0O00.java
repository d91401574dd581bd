/*
 * Singleton d6 behind a private constructor; oOo0o00.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oOOo0O00 implements d6 {
    static final d6 OooO00o = new oOOo0O00();
    
    private oOOo0O00() {
        
    }
}
