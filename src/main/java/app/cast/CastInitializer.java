/*
 * Holds a static token whose reading forces this class to be initialised first.
 */
package app.cast;

/**
 * Loaded before the cast client keys: reading {@link #INIT_TOKEN} makes sure this class is
 * initialised first.
 */
final class CastInitializer {
    static int INIT_TOKEN = 0;

    private CastInitializer() {
    }
}
