/*
 * Holds a single mutable boolean, exposed directly as a public field.
 */
package app.message;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
