/*
 * Abstract unit of work whose single hook, execute, subclasses implement.
 */
package app.signin;

public abstract class ConnectionTask {
  public abstract void execute();
}
