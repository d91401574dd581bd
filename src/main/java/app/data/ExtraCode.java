/*
 * Holds an int code from the constructor and an extra object that starts null.
 */
package app.data;

public class ExtraCode {

    public int code;
    public Object extra;

    public ExtraCode(int code) {
        this.code = code;
    }
}
