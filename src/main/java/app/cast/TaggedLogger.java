/*
 * Log helper bound to one tag. Debug output goes through isLoggable, which blocks it on builds
 * whose Build.TYPE is user and otherwise depends on the tag length and on Log.isLoggable at DEBUG
 * level; error, warn and info always log. Every message passes through formatMessage.
 */
package app.cast;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.provider.Preconditions;

import java.util.Locale;

public class TaggedLogger {
  @NonNull
  protected final String tag;

  private final boolean loggable;

  private final String prefix;

  private boolean forceLogging;

  public final boolean isLoggable() {
    // Level 3 is Log.DEBUG. The && short-circuits, so Log.isLoggable is never called for a tag
    // that failed the length test.
    return (!Build.TYPE.equals("user") && (forceLogging || (loggable && Log.isLoggable(tag, 3))));
  }

  public TaggedLogger(@NonNull String tag) {
    this(tag, null);
  }

  @NonNull
  protected final String formatMessage(@NonNull String format, @NonNull Object... args) {
    String message = format;
    if (args.length != 0) {
      // When there are no args, the format string is returned untouched, so a message such as "50%
      // done" is logged as written instead of making String.format throw. Locale.ROOT keeps a
      // value such as 1234.5 formatted the same whatever the device locale.
      message = String.format(Locale.ROOT, format, args);
    }
    return !TextUtils.isEmpty(prefix) ? String.valueOf(prefix).concat(String.valueOf(message)) : message;
  }

  protected TaggedLogger(@NonNull String tag, @NonNull String tagPrefix) {
    Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
    this.tag = tag;
    // 23 characters is the tag limit that older Android versions enforce in Log.isLoggable by
    // throwing. A 30-character tag still works for error and warn but never passes the debug
    // check.
    loggable = tag.length() <= 23;
    this.forceLogging = false;
    prefix = TextUtils.isEmpty(null) ? null : String.format("[%s] ", new Object[] { null });
  }

  public void debug(@NonNull String message, @NonNull Object... params) {
    if (!isLoggable())
      return;
    Log.d(tag, formatMessage(message, params));
  }

  public void debugWithThrowable(@NonNull Throwable t, @NonNull String message, @NonNull Object... params) {
    if (!isLoggable())
      return;
    Log.d(tag, formatMessage(message, params), t);
  }

  public void error(@NonNull String message, @NonNull Object... params) {
    Log.e(tag, formatMessage(message, params));
  }

  public void errorWithThrowable(@NonNull Throwable t, @NonNull String message, @NonNull Object... params) {
    Log.e(tag, formatMessage(message, params), t);
  }

  public void warn(@NonNull String message, @NonNull Object... params) {
    Log.w(tag, formatMessage(message, params));
  }

  public void info(@NonNull String message, @NonNull Object... params) {
    Log.i(tag, formatMessage(message, params));
  }

  public void warnWithThrowable(@NonNull Throwable t, @NonNull String message, @NonNull Object... params) {
    Log.w(tag, formatMessage(message, params), t);
  }
}
