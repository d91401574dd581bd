/*
 * Holds three mutable static port numbers, two of them typed as short.
 */
package app.ports;

public class PortConfig {
  public static int serverPort = 8777;


  public static short heartbeatPort = 7020;
  public static short pushPort = 7010;


}
