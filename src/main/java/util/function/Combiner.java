package util.function;

import androidx.annotation.Nullable;

/**
 * 把处理结果和原来的输入, 合成一个新的输入
 * r: 处理结果
 * t: 原来的输入
 */
public interface Combiner<TInput, TResult> {
    /**
     * Returning null tells Retry.run to stop and hand back the current result.
     */
    @Nullable
    TInput combine(TInput t, TResult r);
}
