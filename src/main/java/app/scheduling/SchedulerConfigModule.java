package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

/** Dagger module to provide scheduler configurations */
public abstract class SchedulerConfigModule {
  /**
   * The Clock instance is passed on. SchedulerConfigFactory rejects a null result
   * from this call.
   */
  static SchedulerConfig provideConfig(Clock clock) {
    return SchedulerConfig.getDefault(clock);
  }
}
