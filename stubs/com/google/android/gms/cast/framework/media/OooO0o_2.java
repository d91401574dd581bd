// Stand-in for the Cast framework's NotificationActionsProvider (an R8-named class no served AAR
// holds): the public base an app extends to give its own notification actions; o000O00_2 holds
// the two calls.
package com.google.android.gms.cast.framework.media;

public abstract class OooO0o_2 extends o000O00_2 {
}
