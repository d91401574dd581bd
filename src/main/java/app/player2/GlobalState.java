/*
 * Mutable static fields shared across the whole process, starting as empty strings, zero and
 * false, with no access control of their own.
 */
package app.player2;

public class GlobalState {
  public static String tempString = "";
  public static long timestamp = 0L;
  public static boolean flag = false;
  public static String stringA = "";
  public static String stringB = "";
  public static String stringC = "";
  public static String stringD = "";
  public static String stringE = "";
  public static String stringF = "";
}
