package app.config2;

public final class AppConfig {
    public static final Integer INVALID_INT = -1;
    public static final Boolean TRUE_BASE = Boolean.TRUE;
    public static final Boolean FALSE_BASE = Boolean.FALSE;
    /**
     * Every alias below resolves to the same shared Boolean.TRUE or Boolean.FALSE instance.
     */
    public static final Boolean TRUE_1 = TRUE_BASE;
    public static final Boolean TRUE_2 = TRUE_1;
    public static final Boolean FALSE_1 = FALSE_BASE;
    public static final Boolean FALSE_2 = FALSE_1;
    public static final Boolean TRUE_3 = TRUE_2;
    public static final Boolean FALSE_3 = FALSE_2;
    public static final Boolean FALSE_4 = FALSE_3;

}
