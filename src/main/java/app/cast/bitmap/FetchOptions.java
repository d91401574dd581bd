/*
 * Empty class with no members; BitmapLoader holds one instance.
 */
package app.cast.bitmap;

public final class FetchOptions {
}
