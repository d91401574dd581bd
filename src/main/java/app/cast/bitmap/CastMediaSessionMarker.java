/*
 * An empty final class, with no fields, methods or behavior.
 */
package app.cast.bitmap;

public final class CastMediaSessionMarker {
}
