/*
 * Holds shared boxed constants for an invalid int and the two booleans.
 */
package app.config2;

public final class AppConfig {
    public static final Integer INVALID_INT = -1;
    public static final Boolean TRUE_BASE = Boolean.TRUE;
    public static final Boolean FALSE_BASE = Boolean.FALSE;

}
