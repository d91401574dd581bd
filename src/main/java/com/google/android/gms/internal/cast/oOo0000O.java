/*
 * Singleton d6 behind a private constructor; oOo000o0.OooO00o() returns it.
 */
package com.google.android.gms.internal.cast;

final class oOo0000O implements d6 {
    static final d6 OooO00o = new oOo0000O();
    
    private oOo0000O() {
        
    }
}
