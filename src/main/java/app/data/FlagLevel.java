/*
 * Immutable pair of an enabled flag and an int level, both fixed by the constructor.
 */
package app.data;

public class FlagLevel {

    private boolean enabled;

    public FlagLevel(boolean enabled, int level) {
        this.enabled = enabled;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    private int level;

    public boolean isEnabled() {
        return enabled;
    }


}
