package events;

/**
 * Posted on the EventBus when a task's progress has been reported; the task center reloads its list.
 */
public class TaskChangedEvent {
}
