package app.video.model;

/**
 * Holds an int fixed at construction; there is no setter.
 */
public class CounterHolder {

    int value=0;

    public CounterHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
