/*
 * Carries a single int code, set in the constructor and read back through getValue.
 */
package app.event;

public class CodeEvent {
    private int value;

    public CodeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
