package app.scheduling;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.scheduler.alarm.AlarmManagerScheduler;
import app.scheduler.alarm.JobSchedulerScheduler;
import app.scheduler.alarm.Scheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.time.Clock;

/** Dagger Module that installs required components to run different Schedulers. */
public abstract class SchedulingModule {

  /**
   * Must not return null, because SchedulerFactory rejects it. Only the AlarmManager branch uses
   * the clock. JobScheduler is unavailable below API 21, so older devices cannot take that path.
   */
  static Scheduler createScheduler(
      Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    // if Android version is L or newer, use JobScheduler.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new JobSchedulerScheduler(context, eventStore, config);
    } else {
      // Otherwise, use AlarmManager.
      return new AlarmManagerScheduler(context, eventStore, clock, config);
    }
  }
}
