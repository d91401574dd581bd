/*
 * Stores a width and a height from the constructor; only the height has a getter.
 */
package app.data;

public class SizeHolder {

    private int width;
    private int height;

    public SizeHolder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
