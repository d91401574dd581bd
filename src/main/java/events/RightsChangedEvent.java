package events;

/**
 * Posted on the EventBus when the user's rights (the ids in FlagStore) have been fetched anew; the
 * mine page hears it as the no-data event it subscribes to (Placeholder) and shows the member line.
 */
public class RightsChangedEvent extends app.message.Placeholder {
}
