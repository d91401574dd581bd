/*
 * Carries one danmu's mutable layout and motion state in public fields, with one calculation that
 * sets the horizontal step offsetX.
 */
package danmu.model;

public class DanmuLayout {
    public CharSequence text;
    public int left;
    public int width;
    public int height;
    public int offsetX;
    public float speed;
    public long timeMillis;
    public int mode;
    public float scale;
    public boolean visible = true;
    public float progress = 0;
    public float position;
    public boolean locked = false;

    public boolean collision = true;

    /**
     * The offset grows with how far containerWidth exceeds trackWidth, from 0.5 up to a cap of 2.
     * For example, container 1000 and track 300 give 0.5 + 700/500 = 1.9, so offsetX =
     * (int)(baseSpeed * 1.9). A track of 100 gives 2.3, which is capped to 2.
     */
    public void computeOffset(int trackWidth, int containerWidth, float baseSpeed) {
        int m = containerWidth > trackWidth ? trackWidth : containerWidth;
        // 比例大于2时取2，小于0时取0.5
        float offset = 0.5f + (containerWidth - m) / (containerWidth / 2.0f);
        if (offset > 2) offset = 2;
        if (offset < 0) offset = 0.5f;
        offsetX = (int) (baseSpeed * offset);
    }
}
