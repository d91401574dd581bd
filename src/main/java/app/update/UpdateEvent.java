/*
 * Carries one update notification: a numeric type code and an untyped payload whose meaning
 * depends on it.
 */
package app.update;

public class UpdateEvent {
    public int type;
    public Object payload;

    public UpdateEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public UpdateEvent() {
    }
}
