/*
 * Empty final class; DiscoveryConfigBuilder's constructor takes one as argument.
 */
package cast;

public final class CastBuilderStub {
}
