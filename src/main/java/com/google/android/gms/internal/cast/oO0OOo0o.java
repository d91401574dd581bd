/*
 * Exposes one shared instance of itself as d6; construction stays private.
 */
package com.google.android.gms.internal.cast;

final class oO0OOo0o implements d6 {
    static final d6 OooO00o = new oO0OOo0o();
    
    private oO0OOo0o() {
        
    }
}
