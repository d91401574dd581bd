/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.task;

public interface TaskMarker {
}
