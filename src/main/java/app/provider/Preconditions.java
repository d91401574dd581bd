/*
 * Static guard helpers that return their argument when it passes and otherwise throw, so a call
 * can wrap a value inline; null checks throw NullPointerException, string checks
 * IllegalArgumentException, and state and thread checks IllegalStateException.
 */
package app.provider;

import android.os.Looper;
import android.text.TextUtils;

import java.util.Objects;

public final class Preconditions {

  /**
   * type is used only to name the missing reference in the message; nothing is returned.
   */
  public static <T> void checkSet(T ref, Class<T> type) {
    if (ref == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  public static <T> T checkNotNull(T arg) {
    return Objects.requireNonNull(arg);
  }

  /**
   * Returns the resolve-account response of a sign-in, which must be there.
   */
  public static <T> T toResolveAccountResponse(T response) {
    return Objects.requireNonNull(response);
  }

  public static <T> T checkNotNullMessage(T arg, String errReason) {
    return Objects.requireNonNull(arg, errReason);
  }

  /**
   * String.valueOf turns any message object into text, so a null errReason gives the message
   * "null" instead of failing.
   */
  public static <T> T checkNotNull(T arg, Object errReason) {
    if (arg == null) {
      throw new NullPointerException(String.valueOf(errReason));
    }
    return arg;
  }

  public static <T> T checkNotNullWithMessage(T arg, String errReason) {
    return Objects.requireNonNull(arg, errReason);
  }

  /**
   * TextUtils.isEmpty treats null and a zero-length string alike, while a string of spaces passes.
   */
  public static String checkNotEmpty(String text) {
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return text;
  }

  public static String checkNotEmpty(String text, Object errReason) {
    if (TextUtils.isEmpty(text)) {
      throw new IllegalArgumentException(String.valueOf(errReason));
    }
    return text;
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, Object errReason) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errReason));
    }
  }

  /**
   * Compares the main looper with the calling thread's looper; a thread with no looper gets null
   * from myLooper and so fails too.
   */
  public static void checkMainThread(String errReason) {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException(errReason);
    }
  }
}
