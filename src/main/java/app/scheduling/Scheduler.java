/*
 * A single-method contract that schedules work for a TransportContext described by a JobInfo, with
 * a Callback.
 */
package app.scheduling;

import android.app.job.JobInfo;

import com.google.android.datatransport.runtime.TransportContext;

import app.callback.Callback;

public interface Scheduler {
  void schedule(TransportContext transportContext, JobInfo jobInfo, Callback callback);
}
