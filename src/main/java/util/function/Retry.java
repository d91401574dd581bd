/*
 * Repeats a throwing function while a combiner builds a new input from each input and result pair,
 * and returns the last result.
 */
package util.function;

public final class Retry {
    /**
     * 执行 function, combiner 返回新的输入时继续执行, 最多 times 次 (times 小于 1 时只执行一次)
     */
    public static <TInput, TResult, TException extends Throwable> TResult run(int times, TInput input,
                                                                              ThrowingFunction<TInput, TResult, TException> function,
                                                                              Combiner<TInput, TResult> combiner) throws TException {
        TResult result = null;
        if (times < 1) {
            return function.apply(input);
        }
        // With times 3, the function runs at most three times. A null from the combiner ends the
        // loop early, and an exception from the function propagates with no further attempts.
        do {
            result = function.apply(input);
            TInput next = combiner.combine(input, result);
            if (next == null) {
                return result;
            }
            input = next;
            --times;
        } while (times >= 1);
        return result;
    }
}
