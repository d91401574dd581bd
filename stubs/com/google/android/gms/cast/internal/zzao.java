// Stand-in for the Cast SDK / Play services class zzao (not served here), written from its callers.
package com.google.android.gms.cast.internal;

public class zzao {
}
