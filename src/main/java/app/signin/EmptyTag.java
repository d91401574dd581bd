/*
 * Empty final class; any use of it depends only on its type.
 */
package app.signin;

public final class EmptyTag {}
