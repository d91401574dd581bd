/*
 * Declares an empty final class with no members.
 */
package app.cast.framework;

public final class CastFrameworkConstants {
}
