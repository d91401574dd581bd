/*
 * Singleton with a private constructor; the only instance is the static field.
 */
package app.cast.framework;

public final class DefaultSessionHolder {

    private DefaultSessionHolder() {
    }

    public static final DefaultSessionHolder instance = new DefaultSessionHolder();
}
