/*
 * Singleton result placeholder; the private constructor keeps INSTANCE unique, and toString
 * returns the text kotlin.Unit.
 */
package core;

import org.jetbrains.annotations.NotNull;

/***
 * UnitValue.java
 * 表示结果的占位类
 */
public final class UnitValue {

    @NotNull
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @NotNull
    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
