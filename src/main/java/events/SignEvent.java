package events;

/**
 * Posted on the EventBus when today's sign-in has been done; the task center refreshes its header.
 */
public class SignEvent {
}
