/*
 * Supplier interface that adds nothing to BaseSupplier beyond its own type.
 */
package app.provider;

import supplier.BaseSupplier;

public interface ValueSupplier<T> extends BaseSupplier<T> {
}
