/*
 * Exposes a private int position through a getter; the class declares no way to set it.
 */
package app.listener;

public class PositionHolder {
    private int position;

    public int getPosition() {
        return position;
    }
}
