/*
 * Bundles the collaborators of event upload so they travel as one value. The fields are final and
 * package-private, set once by a package-private constructor, so only code in app.scheduling
 * builds or reads it. None of the arguments is checked for null.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;

import app.scheduler.alarm.Scheduler;

import worker.SyncRunner;

/**
 * What event uploads run with: the executor, the uploader, the scheduler of later attempts, the
 * event store and the runner that does store work on a worker thread.
 */
public final class DefaultExecution {
  final Executor executor;
  final Uploader uploader;
  final Scheduler scheduler;
  final EventStore eventStore;
  final SyncRunner synchronizationGuard;

  DefaultExecution(Executor executor, Uploader uploader, Scheduler scheduler, EventStore eventStore,
      SyncRunner synchronizationGuard) {
    this.executor = executor;
    this.uploader = uploader;
    this.scheduler = scheduler;
    this.eventStore = eventStore;
    this.synchronizationGuard = synchronizationGuard;
  }
}
