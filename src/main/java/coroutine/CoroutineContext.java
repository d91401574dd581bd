/*
 * Context interface whose get looks up an Element by its typed Key and may return null when there
 * is no match. Elements are contexts too.
 */
package coroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***
 * CoroutineContext
 * Abstraction Of Coroutine
 */
public interface CoroutineContext {

    @Nullable
    <E extends Element> E get(@NotNull Key<E> key);

    /*上下文元素*/
    public interface Element extends CoroutineContext {
    }

    /*上下文Key，用于获取对应的Element*/
    public interface Key<E extends Element> {
    }
}
