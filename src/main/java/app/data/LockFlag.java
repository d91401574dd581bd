/*
 * Mutable public wrapper around one boolean locked value set at construction.
 */
package app.data;

public class LockFlag {

    public boolean locked;

    public LockFlag(boolean locked) {
        this.locked = locked;
    }
}
