package app.provider;

import java.util.Objects;

public final class Preconditions {

  /**
   * Throws IllegalStateException naming the type, for example "java.lang.String must be set", when
   * the reference is null.
   */
  public static <T> void checkSet(T ref, Class<T> type) {
    if (ref == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  /**
   * Returns the argument unchanged, so it can be checked and assigned in one expression.
   */
  public static <T> T checkNotNull(T arg) {
    return Objects.requireNonNull(arg);
  }

  public static <T> T checkNotNullMessage(T arg, String errReason) {
    return Objects.requireNonNull(arg, errReason);
  }
}
