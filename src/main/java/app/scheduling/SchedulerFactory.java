/*
 * Supplies a Scheduler. Each get() pulls a Context, EventStore, SchedulerConfig and Clock from its
 * suppliers, in that order, and passes them to provideScheduler. That method delegates to
 * SchedulingModule.createScheduler, which returns a JobSchedulerScheduler on API level 21
 * (Lollipop) and newer and an AlarmManagerScheduler otherwise. The result then goes through
 * Preconditions.checkNotNullMessage. Scheduler here names the imported app.scheduler.alarm type,
 * not this package's interface.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import supplier.BaseSupplier;

import app.scheduler.alarm.Scheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.provider.Preconditions;
import app.provider.ValueSupplier;

import com.google.android.datatransport.runtime.time.Clock;

public final class SchedulerFactory implements ValueSupplier<Scheduler> {
  private final BaseSupplier<Context> contextProvider;

  private final BaseSupplier<EventStore> eventStoreProvider;

  private final BaseSupplier<SchedulerConfig> configProvider;

  private final BaseSupplier<Clock> clockProvider;

  public SchedulerFactory(BaseSupplier<Context> contextProvider,
      BaseSupplier<EventStore> eventStoreProvider, BaseSupplier<SchedulerConfig> configProvider,
      BaseSupplier<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public Scheduler get() {
    return provideScheduler(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), clockProvider.get());
  }

  public static SchedulerFactory create(BaseSupplier<Context> contextProvider,
      BaseSupplier<EventStore> eventStoreProvider, BaseSupplier<SchedulerConfig> configProvider,
      BaseSupplier<Clock> clockProvider) {
    return new SchedulerFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
  }

  /**
   * Only the AlarmManager branch uses the Clock; on newer devices it is ignored, but get() still
   * queries its supplier.
   */
  public static Scheduler provideScheduler(Context context, EventStore eventStore,
      SchedulerConfig config, Clock clock) {
    return Preconditions.checkNotNullMessage(SchedulingModule.createScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
