/*
 * Implementations decide how a later upload attempt is run. JobSchedulerScheduler, for example,
 * hands both calls to JobInfoScheduler.
 */
package app.scheduler.alarm;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Schedules the upload of a transport context's events; scheduleInternal with reschedule set sets
 * the job again even when one is already waiting.
 */
public interface Scheduler {
    void schedule(TransportContext transportContext, int attemptNumber);

    void scheduleInternal(TransportContext transportContext, int attemptNumber, boolean reschedule);
}
