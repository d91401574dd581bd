/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.stub;

public interface StubMarker {
}
