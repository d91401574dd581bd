/*
 * Stops every Aria download when the network drops, if the stop-on-disconnect preference is on.
 * One static check serves two callers: onReceive runs it for each broadcast matched by
 * connectivityFilter, and the preference listener runs it when that option changes.
 */
package com.galvivo.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.inf.AbsReceiver;
import com.galvivo.downloader.R;

import java.util.Map;

import app.player2.AppContext;

import app.context.NetworkUtils;

public class ConnectionReceiver extends BroadcastReceiver {

    /**
     * Does nothing unless the flag is true (false when unset) and NetworkUtils reports no
     * connection. It then calls stopAllTask on each receiver registered with Aria that is a
     * DownloadReceiver, and skips all other receiver types.
     */
    public static void stopTasksOnDisconnect() {
        if (PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getBoolean(AppContext.getStringRes(R.string.key_stop_on_disconnect), false)) {
            if (!NetworkUtils.isConnected(AppContext.getContext())) {
                Map<String, AbsReceiver> receivers = Aria.get(AppContext.getContext()).getReceiver();
                for (Map.Entry<String, AbsReceiver> receiver : receivers.entrySet()) {
                    AbsReceiver r = receiver.getValue();
                    if (r instanceof DownloadReceiver) {
                        ((DownloadReceiver) r).stopAllTask();
                    }
                }
            }
        }
    }

    public static IntentFilter connectivityFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action may be null, so it is checked before the comparison.
        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            stopTasksOnDisconnect();
        }
    }

}
