/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.push;

public interface PushMarker {
}
