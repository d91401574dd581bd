/*
 * An empty event with no fields, so its type alone carries the signal.
 */
package app.danmaku;

public class DanmuConfigUpdateEvent {
}
