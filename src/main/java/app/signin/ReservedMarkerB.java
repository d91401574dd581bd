/*
 * Empty final class with no members or behavior.
 */
package app.signin;

public final class ReservedMarkerB {}
