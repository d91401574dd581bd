package events;

/**
 * Posted on the EventBus when the user's rights (the ids in FlagStore) have been fetched anew.
 */
public class RightsChangedEvent {
}
