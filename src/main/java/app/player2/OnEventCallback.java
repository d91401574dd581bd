/*
 * Callback taking an int code and an untyped payload object.
 */
package app.player2;

public abstract interface OnEventCallback
{
  public abstract void onEvent(int code, Object payload);
}
