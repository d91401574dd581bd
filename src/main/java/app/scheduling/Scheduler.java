package app.scheduling;

import app.runtime.TransportContext;
import app.runtime.JobInfo;

import app.callback.Callback;

/**
 * The factories in this package import app.scheduler.alarm.Scheduler, not this interface.
 */
public interface Scheduler {
  void schedule(TransportContext transportContext, JobInfo jobInfo, Callback callback);
}
