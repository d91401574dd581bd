/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.reserved;

public final class ReservedMarker {}
