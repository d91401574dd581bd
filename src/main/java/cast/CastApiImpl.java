package cast;

/**
 * The deprecated Cast.castApi entry: all its calls go through the session client now.
 */
final class CastApiImpl implements Cast.CastOptionsCallbacks {
}
