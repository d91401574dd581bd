/*
 * Defines a single no-argument callback, onRefresh, that implementers supply and callers invoke.
 */
package app.player2;

public interface CardDataBinder {

    void onRefresh();
}
