package event;

/**
 * Posted on the EventBus after the user has moved the player's progress bar to a new position.
 */
public class SeekEvent {
}
