/*
 * Schedules a delayed upload for a transport context as an AlarmManager alarm that broadcasts to
 * the datatransport scheduler receiver. The intent's data URI encodes the backend name, the
 * numeric priority and any Base64 extras, and the attempt number travels as an extra. Unless
 * rescheduling, it first checks whether a matching PendingIntent already exists and returns if so.
 * Otherwise it asks the event store for the backend's next call time and the scheduler config for
 * a delay, then sets an elapsed-realtime alarm at the clock's time plus that delay.
 */
package app.scheduler.alarm;

import com.google.android.datatransport.runtime.TransportContext;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.VisibleForTesting;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.log.Logger;

import com.google.android.datatransport.runtime.util.PriorityMapping;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * 闹钟延时调度器
 */
public class AlarmManagerScheduler implements Scheduler {
    private final Context context;
    private final EventStore eventStore;
    private AlarmManager alarmManager;
    private final Clock clock;
    private final SchedulerConfig schedulerConfig;

    public AlarmManagerScheduler(Context context, EventStore eventStore, Clock clock, SchedulerConfig schedulerConfig) {
        this(
                context, eventStore, (AlarmManager) context.getSystemService(Context.ALARM_SERVICE), clock, schedulerConfig);
    }

    /**
     * The package-private constructor lets tests inject the AlarmManager; the public one fetches
     * it from the system service.
     */
    @VisibleForTesting
    AlarmManagerScheduler(
            Context context,
            EventStore eventStore,
            AlarmManager alarmManager,
            Clock clock,
            SchedulerConfig schedulerConfig) {
        this.context = context;
        this.eventStore = eventStore;
        this.alarmManager = alarmManager;
        this.clock = clock;
        this.schedulerConfig = schedulerConfig;
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber) {
        scheduleInternal(transportContext, attemptNumber, false);
    }

    @Override
    public void scheduleInternal(
            TransportContext transportContext, int attemptNumber, boolean reschedule) {
        // Intent matching for PendingIntent compares the data URI but not extras, so contexts that
        // differ in backend, priority or extras get separate alarms, while the attempt number does
        // not change which alarm matches.
        Uri.Builder uriBuilder =
                new Uri.Builder()
                        .appendQueryParameter("backendName", transportContext.getBackendName())
                        .appendQueryParameter(
                                "priority", String.valueOf(PriorityMapping.toInt(transportContext.getPriority())));

        // Extras are added only when present; Base64 turns the byte array into text that fits in a
        // URI query parameter.
        if (transportContext.getExtras() != null) {
            uriBuilder.appendQueryParameter(
                    "extras", Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
        }

        Intent serviceIntent = new Intent(context, AlarmManagerSchedulerBroadcastReceiver.class);
        serviceIntent.setData(uriBuilder.build());
        serviceIntent.putExtra("attemptNumber", attemptNumber);

        // A normal schedule call becomes a no-op when an alarm for the same URI is pending;
        // reschedule skips this check.
        if (!reschedule && isAlreadyScheduled(serviceIntent)) {
            Logger.debug(
                    "AlarmManagerScheduler",
                    "Upload for context %s is already scheduled. Returning...",
                    transportContext);
            return;
        }

        // Flag 0 and request code 0 match what isAlreadyScheduled queries, so both refer to the
        // same PendingIntent identity.
        int flag = 0;
        long nextCallTime = eventStore.getNextCallTime(transportContext);
        long offset =  schedulerConfig.getScheduleDelay(transportContext.getPriority(), nextCallTime, attemptNumber);

        Logger.debugArgs(
                "AlarmManagerScheduler",
                "Scheduling upload for context %s in %dms(Backend next call timestamp %d). Attempt %d",
                transportContext,
                offset,
                nextCallTime,
                attemptNumber);

        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        0, /*requestCode=*/
                        serviceIntent,
                        flag);

        // ELAPSED_REALTIME measures time since boot, so the clock must use that same base; a clock
        // at 10,000 with offset 30,000 fires at 40,000.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, clock.getTime() + offset, pendingIntent);
    }

    @VisibleForTesting
    boolean isAlreadyScheduled(Intent intent) {
        // FLAG_NO_CREATE returns null instead of creating an intent when none matches, so this
        // only checks for an existing alarm.
        return (PendingIntent.getBroadcast(
                context,
                0, /*requestCode=*/
                intent,
                PendingIntent.FLAG_NO_CREATE)
                != null);
    }
}
