// Stand-in for the Cast SDK's analytics event names (an R8-named enum no served AAR holds).
package com.google.android.gms.internal.cast;

public enum zzln {
    CAF_MEDIA_NOTIFICATION_PROXY,
    UI_MEDIA_CONTROLLER,
    PAUSE_CONTROLLER,
    SEEK_CONTROLLER
}
