package core;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class PairUtils {

    /**
     * 与  ，连接两个对象
     *
     * @param first  a值
     * @param second b值
     * @param <A>
     * @param <B>
     * @return {@link Pair A B}
     */
    @NotNull
    public static final <A, B> Pair<A, B> pairOf(A first, B second) {
        // Neither element is checked, so either half of the pair may be null.
        return new Pair<>(first, second);
    }
}
