/*
 * Empty final class with no members; it declares nothing to call.
 */
package cast;

public final class StubMarker {
}
