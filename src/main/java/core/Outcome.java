/*
 * Generic interface with no methods, parameterized by a result type R.
 */
package core;

public interface Outcome<R> {
}
