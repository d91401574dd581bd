/*
 * Adapts the transport runtime's JobInfoScheduler to the app's Scheduler interface. The
 * constructor passes context, event store and config straight through, and scheduleInternal
 * forwards to the inherited three-argument schedule, so all job setup is JobInfoScheduler's.
 * Scheduler's two-argument schedule is met by the inherited method.
 */
package app.scheduler.alarm;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Schedules uploads with the JobScheduler (API 21 and up), through the transport runtime's job
 * scheduler.
 */
public class JobSchedulerScheduler extends JobInfoScheduler implements Scheduler {

    public JobSchedulerScheduler(Context context, EventStore eventStore, SchedulerConfig config) {
        super(context, eventStore, config);
    }

    @Override
    public void scheduleInternal(TransportContext transportContext, int attemptNumber, boolean reschedule) {
        schedule(transportContext, attemptNumber, reschedule);
    }
}
