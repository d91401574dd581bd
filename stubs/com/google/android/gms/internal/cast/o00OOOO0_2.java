// Stand-in for the Cast SDK's analytics logger (an R8-named class no served AAR holds): analytics is
// not sent here, so OooO0Oo only takes the event and its type.
package com.google.android.gms.internal.cast;

public class o00OOOO0_2 {
    public void OooO0Oo(a0 event, int eventType) {
    }
}
