/*
 * Empty final class implementing Cast.CastOptionsCallbacks, adding no members.
 */
package cast;

public final class CastListenerAdapter implements Cast.CastOptionsCallbacks
{

}
