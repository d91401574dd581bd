/*
 * Empty deprecated interface; CastRemoteDisplay exposes an instance of it as remoteDisplayApi.
 */
package cast;

@Deprecated
public interface LegacyListener {
}
