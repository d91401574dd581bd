/*
 * Pairs an int code with the wall-clock milliseconds at which it was constructed.
 */
package app.data;

public class TimedCode {

    public long timestamp;
    public int code;

    public TimedCode(int code){
        this.code = code;
        timestamp = System.currentTimeMillis();
    }
}
