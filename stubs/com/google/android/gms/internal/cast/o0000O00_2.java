// Stand-in for the Cast SDK's image-loading listener of an image view controller (an R8-named type no
// served AAR holds); the code only passes it on.
package com.google.android.gms.internal.cast;

public interface o0000O00_2 {
}
