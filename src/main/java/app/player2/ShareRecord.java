/*
 * Records, per drama, when it was last shared by storing the current time in milliseconds under a
 * share_ key built from the drama id, so callers can check whether it was shared today.
 */
package app.player2;

import android.text.TextUtils;
import android.text.format.DateUtils;

import app.dao.KeyValueStore;

import com.galvivo.request.net.data.DramaBean;

public class ShareRecord {

    public static boolean isSharedToday(DramaBean drama) {
        if (drama == null) {
            return false;
        }
        String saved = KeyValueStore.getValue("share_" + drama.getId());
        if (!TextUtils.isEmpty(saved)) {
            // A stored value that is not a number makes parseLong throw NumberFormatException.
            return DateUtils.isToday(Long.parseLong(saved));
        }
        return false;
    }

    public static void markShared(DramaBean drama) {
        if (drama == null) {
            return;
        }
        KeyValueStore.putValue("share_" + drama.getId(), String.valueOf(System.currentTimeMillis()));
    }
}
