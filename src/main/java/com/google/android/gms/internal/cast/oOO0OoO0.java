/*
 * Single d6 instance held in a static field; the constructor is private.
 */
package com.google.android.gms.internal.cast;

final class oOO0OoO0 implements d6 {
    static final d6 OooO00o = new oOO0OoO0();
    
    private oOO0OoO0() {
        
    }
}
