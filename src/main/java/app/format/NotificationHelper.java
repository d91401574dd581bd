/*
 * Returns a NotificationCompat.Builder bound to one of two channels. The channel type
 * "notification_push_category" selects the push channel and every other value selects the other.
 * On Android O and above, the channel is created with its importance the first time it is missing.
 * Channel ids and names come from the two lookup methods, which return the same fixed string per
 * type.
 */
package app.format;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public final class NotificationHelper {

    public static NotificationCompat.Builder createBuilder(@NonNull Context context, @NonNull String channelType) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = getChannelId(context, channelType);
                // An existing channel is left as it is, so the importance below only takes effect
                // when the channel is first created.
                if (manager.getNotificationChannel(id) == null) {
                    // Push-category notifications get high importance and all other types get low
                    // importance.
                    int importance = TextUtils.equals(channelType, "notification_push_category") ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(id, getChannelName(context, channelType), importance);
                    manager.createNotificationChannel(channel);
                }
            }
        }

        // Below O the channel id is passed as well, but no channel is created.
        return new NotificationCompat.Builder(context, getChannelId(context, channelType));
    }

    public static String getChannelId(Context context, @NonNull String channelType) {
        // The id and the channel name use the same string, and any channel type other than the
        // push category maps to the second string.
        if (TextUtils.equals(channelType, "notification_push_category")) {
            return "消息推送";
        } else {
            return "消息提醒";
        }
    }

    public static String getChannelName(Context context, @NonNull String channelType) {
        if (TextUtils.equals(channelType, "notification_push_category")) {
            return "消息推送";
        } else {
            return "消息提醒";
        }
    }
}
