/*
 * Holds the SessionManagerListenerHost it was created for and defines nothing else.
 */
package app.cast.framework;

final class ListenerDelegate extends CastPlaceholder {
    final SessionManagerListenerHost owner;

    ListenerDelegate(SessionManagerListenerHost owner) {
        this.owner = owner;
    }
}
