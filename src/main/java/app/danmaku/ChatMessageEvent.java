/*
 * Wraps a piece of chat text so it can be passed around as a single event object.
 */
package app.danmaku;

public class ChatMessageEvent {
    private CharSequence text;

    public ChatMessageEvent(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
