/*
 * Supplies a SchedulerConfig by pulling a Clock from its supplier on each get() call and passing
 * it to provideConfig. provideConfig delegates to SchedulerConfigModule.provideConfig, which
 * builds the default config for that clock. It then passes the result through
 * Preconditions.checkNotNullMessage with the provider-style error text.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import supplier.BaseSupplier;

import app.provider.Preconditions;
import app.provider.ValueSupplier;

import com.google.android.datatransport.runtime.time.Clock;

public final class SchedulerConfigFactory implements ValueSupplier<SchedulerConfig> {
  private final BaseSupplier<Clock> clockProvider;

  public SchedulerConfigFactory(BaseSupplier<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public SchedulerConfig get() {
    return provideConfig(clockProvider.get());
  }

  public static SchedulerConfigFactory create(BaseSupplier<Clock> clockProvider) {
    return new SchedulerConfigFactory(clockProvider);
  }

  public static SchedulerConfig provideConfig(Clock clock) {
    return Preconditions.checkNotNullMessage(SchedulerConfigModule.provideConfig(clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
