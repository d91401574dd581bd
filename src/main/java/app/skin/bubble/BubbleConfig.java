/*
 * Holds the settings a Bubble reads: size bounds its random offset and center is its movement
 * centre. No setters exist, so values are fixed at construction, and the Point is kept by
 * reference.
 */
package app.skin.bubble;

import android.graphics.Point;

public class BubbleConfig {

    private int size;

    private int radius;

    private Point center;

    private float ratio;

    private int alpha;

    public BubbleConfig(int size, int radius, Point center, float ratio, int alpha) {
        this.size = size;
        this.radius = radius;
        this.center = center;
        this.ratio = ratio;
        this.alpha = alpha;
    }

    public int getRadius() {
        return radius;
    }

    public Point getCenter() {
        return center;
    }

    public int getSize() {
        return size;
    }

    public int getAlpha() {
        return alpha;
    }
}
