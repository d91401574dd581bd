package app.event;

/**
 * Posted on the EventBus when an API result carries one of the special codes (UrlUtils.isSpecialCode).
 */
public class SpecialCodeEvent {
}
