// Stand-in for the Cast SDK / Play services class CastOptions (not served here), written from its callers.
package com.google.android.gms.cast.framework;

public class CastOptions {
}
