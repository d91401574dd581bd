// Stand-in for the Cast SDK / Play services class CastMediaOptions (not served here), written from its callers.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
}
