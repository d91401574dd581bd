/*
 * Mutable public wrapper around a single boolean flag set at construction.
 */
package app.data;

public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

}
