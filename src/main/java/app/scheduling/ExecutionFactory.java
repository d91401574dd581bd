/*
 * Builds a DefaultExecution on demand from five suppliers. Each get() asks every supplier for its
 * value, in the order executor, uploader, scheduler, event store, sync runner, and passes them to
 * the static provideExecution. That method only calls the DefaultExecution constructor, so every
 * get() returns a new instance and queries every supplier again. The static create method does the
 * same job as calling the constructor. provideExecution can also be called without any supplier
 * when the dependencies are already at hand.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.concurrent.Executor;

import supplier.BaseSupplier;

import app.scheduler.alarm.Scheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.provider.ValueSupplier;

import worker.SyncRunner;

public final class ExecutionFactory implements ValueSupplier<DefaultExecution> {
  private final BaseSupplier<Executor> executorProvider;

  private final BaseSupplier<Uploader> uploaderProvider;

  /**
   * The Scheduler type here is the one imported from app.scheduler.alarm; that single-type import
   * shadows the same-named interface declared in this package.
   */
  private final BaseSupplier<Scheduler> schedulerProvider;

  private final BaseSupplier<EventStore> eventStoreProvider;

  private final BaseSupplier<SyncRunner> synchronizationGuardProvider;

  public ExecutionFactory(BaseSupplier<Executor> executorProvider,
      BaseSupplier<Uploader> uploaderProvider, BaseSupplier<Scheduler> schedulerProvider,
      BaseSupplier<EventStore> eventStoreProvider,
      BaseSupplier<SyncRunner> synchronizationGuardProvider) {
    this.executorProvider = executorProvider;
    this.uploaderProvider = uploaderProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.synchronizationGuardProvider = synchronizationGuardProvider;
  }

  @Override
  public DefaultExecution get() {
    return provideExecution(executorProvider.get(), uploaderProvider.get(), schedulerProvider.get(), eventStoreProvider.get(), synchronizationGuardProvider.get());
  }

  public static ExecutionFactory create(BaseSupplier<Executor> executorProvider,
      BaseSupplier<Uploader> uploaderProvider, BaseSupplier<Scheduler> schedulerProvider,
      BaseSupplier<EventStore> eventStoreProvider,
      BaseSupplier<SyncRunner> synchronizationGuardProvider) {
    return new ExecutionFactory(executorProvider, uploaderProvider, schedulerProvider, eventStoreProvider, synchronizationGuardProvider);
  }

  public static DefaultExecution provideExecution(Executor executor, Uploader uploader,
      Scheduler scheduler, EventStore eventStore, SyncRunner synchronizationGuard) {
    return new DefaultExecution(executor, uploader, scheduler, eventStore, synchronizationGuard);
  }
}
