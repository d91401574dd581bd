/*
 * Callback interface that carries a coroutine context and resumes with a result object.
 */
package coroutine;

import org.jetbrains.annotations.NotNull;

public interface Continuation<T> {
    /* 所携带的上下文 */
    @NotNull
    public CoroutineContext getContext();

    /* 恢复协程并传入结果 */
    public void resumeWith(@NotNull Object result);
}
