/*
 * Empty class with no members; ProgressCallback's constructor accepts one.
 */
package app.cast.bitmap;

public final class FetchState {
}
