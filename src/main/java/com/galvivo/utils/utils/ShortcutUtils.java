/*
 * Forwards a broadcast to app code: ShortCutReceiver responds to any intent it receives by calling
 * the callback held in the shared static listener field, and does nothing while that field is
 * null.
 */
package com.galvivo.utils.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShortcutUtils {
    
    public static ShortcutCallback listener;
    
    public static class ShortCutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ShortcutCallback callback = listener;
            if (callback != null) {
                callback.onShortcutAction();
            }
        }
    }
    
    public interface ShortcutCallback {
        void onShortcutAction();
    }

}
