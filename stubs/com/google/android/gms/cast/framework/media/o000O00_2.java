// Stand-in for the Cast framework's NotificationActionsProvider (an R8-named class no served AAR
// holds): the app's own list of notification actions and the indices shown in compact view.
package com.google.android.gms.cast.framework.media;

import java.util.List;

public abstract class o000O00_2 {
    public abstract List<NotificationAction> OooO0O0();

    public abstract int[] OooO0OO();
}
