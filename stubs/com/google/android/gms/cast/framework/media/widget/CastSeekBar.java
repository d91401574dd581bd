// Stand-in for the Cast SDK / Play services class CastSeekBar (not served here), written from its callers.
package com.google.android.gms.cast.framework.media.widget;

public class CastSeekBar {
}
