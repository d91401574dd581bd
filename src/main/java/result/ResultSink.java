/*
 * A one-method callback that a pending call hands its finished result to.
 */
package result;

/**
 * Receives the result of a pending call once it is known.
 */
public interface ResultSink<R> {
    void setResult(R result);
}
