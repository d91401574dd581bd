package app.data;

/**
 * Posted by AutoClosePlayManager when the sleep timer closes the app; subscribers of AutoCloseEvent
 * get it too.
 */
public class AutoCloseAppEvent extends AutoCloseEvent {
}
