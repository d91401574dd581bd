/*
 * Immutable after construction; width and height are ints, and density is a separate float.
 */
package app.model;

/**
 * The size and density of the view the danmaku are shown in.
 */
public class Viewport {
    public final int width;
    public final int height;
    public final float density;

    public Viewport(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }
}
