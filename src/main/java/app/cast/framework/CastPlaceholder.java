/*
 * Empty package-private class with no fields or methods.
 */
package app.cast.framework;

class CastPlaceholder {
}
