/*
 * Shared Runnable whose run does nothing; the private constructor makes INSTANCE the only
 * instance.
 */
package app.signin;

public final class NoOpRunnable implements Runnable {
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();
  private NoOpRunnable() {}

  public final void run() {
  }
}
