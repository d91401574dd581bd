// Stand-in for the Cast SDK's internal Handler (an R8-named class no served AAR holds): a Handler on the
// given looper.
package com.google.android.gms.internal.cast;

import android.os.Handler;
import android.os.Looper;

public class o00O0OO_2 extends Handler {
    public o00O0OO_2(Looper looper) {
        super(looper);
    }

    public o00O0OO_2(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
