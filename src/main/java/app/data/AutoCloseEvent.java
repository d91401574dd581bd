package app.data;

/**
 * The sleep timer has run out (or the episode it waited for has ended): the player screens close.
 */
public class AutoCloseEvent {
}
