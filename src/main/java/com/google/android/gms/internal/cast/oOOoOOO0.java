/*
 * Single d6 instance held in a static field; the constructor is private.
 */
package com.google.android.gms.internal.cast;

final class oOOoOOO0 implements d6 {
    static final d6 OooO00o = new oOOoOOO0();
    
    private oOOoOOO0() {
        
    }
}
