/*
 * Singleton placeholder for an absent value; the private constructor keeps INSTANCE unique.
 */
package core;

import org.jetbrains.annotations.NotNull;

/***
 * EmptyValue.java
 * 空值占位
 */
public final class EmptyValue {

    @NotNull
    public static final EmptyValue INSTANCE = new EmptyValue();

    private EmptyValue() {
    }
}
