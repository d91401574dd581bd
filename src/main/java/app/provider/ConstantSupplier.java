/*
 * Holds one fixed value and returns it from get on every call, serving as both a ValueSupplier and
 * a Lazy; of rejects null, and NULL is the one instance that holds null.
 */
package app.provider;

import lazy.Lazy;

/**
 * Supplier that always returns the instance it was created with.
 */
public final class ConstantSupplier<T> implements ValueSupplier<T>, Lazy<T> {

  private static final ConstantSupplier<Object> NULL = new ConstantSupplier<>(null);

  private final T value;

  private ConstantSupplier(T value) {
    this.value = value;
  }

  public static <T> ValueSupplier<T> of(T instance) {
    return new ConstantSupplier<>(Preconditions.checkNotNullMessage(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return value;
  }
}
