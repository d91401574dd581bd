package app.cast.framework;

/**
 * Empty class with no members.
 */
public final class RouteHolder {
}
