/*
 * Context element that can wrap a continuation in another one and later release it. It is looked
 * up in a CoroutineContext through the shared KEY.
 */
package coroutine;

import org.jetbrains.annotations.NotNull;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    @NotNull
    ContinuationInterceptor.Key KEY = ContinuationInterceptor.Key.INSTANCE;

    /*拦截协程*/
    @NotNull
    <T> Continuation<T> interceptContinuation(@NotNull Continuation<? super T> continuation);

    /*释放被拦截的协程*/
    void releaseInterceptedContinuation(@NotNull Continuation<?> continuation);

    /**
     * The private constructor makes INSTANCE, exposed as KEY, the only key of this type.
     */
    final class Key implements CoroutineContext.Key<ContinuationInterceptor> {

        static final ContinuationInterceptor.Key INSTANCE = new ContinuationInterceptor.Key();

        private Key() {
        }
    }
}
