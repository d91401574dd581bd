/*
 * Shows a download-progress notification whose percentage is driven by update events. A caller
 * gets an instance from create, sets the title and content text through the chained setters, and
 * then calls show. show builds the notification builder and looks up the notification manager, and
 * progress events only reach the notification after that. handleEvent sends type 1 events to a
 * progress redraw and type 5 events to cancelling the notification, both keyed by the same
 * notificationId.
 */
package app.player2;

import android.app.NotificationManager;
import android.app.PendingIntent;

import androidx.core.app.NotificationCompat;

import app.format.NotificationHelper;
import app.update.UpdateEvent;

import com.galvivo.base.R;

public class ProgressNotifier {

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Download fraction, scaled by 100 for both the bar and the text, so 0.42 shows as 42 of 100.
     */
    private float progress;
    private boolean active = false;
    private int notificationId = 10001;
    private PendingIntent contentIntent;
    private String ticker = "";
    private String subText = "";
    private String title = "";
    private String contentText = "";

    public static ProgressNotifier create(int id) {
        ProgressNotifier notif = new ProgressNotifier();
        notif.notificationId = id;
        return notif;
    }

    /**
     * Does nothing until show has created the builder. With progress 0.425, the bar becomes 42 of
     * 100 because the cast truncates, and the text ends in 42%. Each notify reuses notificationId,
     * so it replaces the same notification instead of adding a new one.
     */
    private void updateProgress() {
        if (builder != null) {
            builder.setProgress(100, (int) (progress * 100), false);
            notificationManager.notify(notificationId, builder.build());
            builder.setContentText("已下载" + (int) (progress * 100) + "%");
            notificationManager.notify(notificationId, builder.build());
        }
    }

    private void cancelNotification(String message) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public ProgressNotifier setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    /**
     * Stores the builder and manager that updateProgress and cancelNotification rely on. Title and
     * content text are copied here, so setter calls made after show do not change the
     * notification.
     */
    public ProgressNotifier show() {
        builder = NotificationHelper.createBuilder(AppContext.appContext, "notification_tips_category");
        builder.setSmallIcon(R.mipmap.notification_small_icon);
        builder.setContentTitle(title);
        builder.setContentText(contentText);
        notificationManager = (NotificationManager) AppContext.appContext.getSystemService("notification");
        builder.setProgress(100, 0, false);
        return this;
    }

    public ProgressNotifier setSubText(String text) {
        this.subText = text;
        return this;
    }

    public ProgressNotifier setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public ProgressNotifier setContentText(String text) {
        this.contentText = text;
        return this;
    }

    public ProgressNotifier setTitle(String title) {
        this.title = title;
        return this;
    }

    public void handleEvent(UpdateEvent event) {
        // Type 1 payloads must be a Float; any other payload makes the cast or unboxing throw.
        if (event.type == 5) {
            cancelNotification((String) event.payload);
        }
        if (event.type == 1) {
            progress = (Float) event.payload;
            updateProgress();
        }
    }
}
