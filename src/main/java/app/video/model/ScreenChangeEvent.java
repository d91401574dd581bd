/*
 * Carries one int from whoever creates the event to whoever reads it; the constructor always
 * overwrites the initial 0.
 */
package app.video.model;

/**
 * Holds an int fixed at construction; there is no setter.
 */
public class ScreenChangeEvent {

    int value=0;

    public ScreenChangeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
