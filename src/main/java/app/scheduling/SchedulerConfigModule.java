package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.settings.Settings2;

/** Dagger module to provide scheduler configurations */
public abstract class SchedulerConfigModule {
  /**
   * The Settings2 instance is passed as the clock. SchedulerConfigFactory rejects a null result
   * from this call.
   */
  static SchedulerConfig provideConfig(Settings2 clock) {
    return SchedulerConfig.getDefault(clock);
  }
}
