/*
 * Wraps a supplier in a Lazy whose value is computed at most once, even when several threads call
 * get at the same time.
 */
package app.provider;

import lazy.Lazy;
import supplier.BaseSupplier;

public final class Providers {

    private Providers() {
    }

    /**
     * A Lazy that asks the supplier once, on its first get, and keeps that value.
     */
    public static <T> Lazy<T> lazy(final BaseSupplier<T> supplier) {
        Preconditions.checkNotNull(supplier);
        return new Lazy<T>() {
            // volatile so that a thread seeing done set also sees the value written before it.
            // This is why value needs no volatile of its own.
            private volatile boolean done;
            private T value;

            @Override
            public T get() {
                // Double-checked: the unlocked check keeps later gets lock-free, and the second
                // check under the lock stops a thread that waited from calling the supplier again.
                // A null result is kept too, because done, not value, marks completion. If the
                // supplier throws, done stays false and the next get tries again.
                if (!done) {
                    synchronized (this) {
                        if (!done) {
                            value = supplier.get();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
