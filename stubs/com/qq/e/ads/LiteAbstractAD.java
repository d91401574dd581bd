/* Stand-in for the GDT (Youlianghui) ad SDK (com.qq.e), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.qq.e.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.pi.POFactory;

/**
 * Base of the SDK's ad objects: makes the delegate (a_4) from the factory once the ids are checked;
 * an empty id reports error 4001 through b(int).
 */
public abstract class LiteAbstractAD<T> {
    protected T a_4;
    private boolean failed;
    private boolean ready;

    protected final void a(Context context, String posId) {
        a(context, "", posId);
    }

    protected final void a(Context context, String appId, String posId) {
        if (context == null || TextUtils.isEmpty(posId)) {
            failed = true;
            b(4001);
            return;
        }
        T delegate = a(context, com.qq.e.comm.pi.PlaceholderFactory.INSTANCE, appId, posId, null);
        if (delegate == null) {
            failed = true;
            b(5004);
            return;
        }
        a_4 = delegate;
        ready = true;
        a(delegate);
    }

    protected abstract T a(Context context, POFactory factory, String appId, String posId, String key);

    protected abstract void a(T delegate);

    protected abstract void b(int errorCode);

    /** A call that came before the delegate existed. */
    protected final void a(String method) {
        Log.w("GDT", method + " called before the ad was initialized");
    }

    /** Whether the ad's ids were accepted. */
    protected final boolean a() {
        return !failed;
    }

    /** Whether the delegate is there. */
    protected final boolean b() {
        return ready;
    }
}
