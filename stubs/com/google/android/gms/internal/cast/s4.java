// Stand-in for the Cast SDK's shaded executor helper (an R8-named class no served AAR holds): an
// executor service whose lifecycle its users can't change.
package com.google.android.gms.internal.cast;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class s4 {
    private s4() {
    }

    public static ExecutorService OooO00o(final ExecutorService delegate) {
        return new AbstractExecutorService() {
            @Override
            public void shutdown() {
                throw new UnsupportedOperationException();
            }

            @Override
            public List<Runnable> shutdownNow() {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean isShutdown() {
                return delegate.isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return delegate.isTerminated();
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
                return delegate.awaitTermination(timeout, unit);
            }

            @Override
            public void execute(Runnable command) {
                delegate.execute(command);
            }
        };
    }
}
