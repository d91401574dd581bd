/*
 * One-argument function whose apply may throw the declared exception type.
 */
package util.function;

/**
 * 接受一个输入, 返回一个结果, 可能抛出异常
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
