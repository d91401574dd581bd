/*
 * Plain mutable holder of playback parameters; createDefault sets the five code fields to -1,
 * scale to 1 and step and offset to 0, whereas the bare constructor leaves the codes at 0 and
 * scale at 0.
 */
package app.model3;

/**
 * 播放参数信息对象
 */

public class PlayParams {

    public String label;
    public int topCode;
    public int bottomCode;
    public int leftCode;
    public int rightCode;
    public int centerCode;
    public float scale;
    public int step;
    public int offset;

    public static PlayParams createDefault() {
        PlayParams pp = new PlayParams();
        pp.topCode = -1;
        pp.bottomCode = -1;
        pp.leftCode = -1;
        pp.rightCode = -1;
        pp.centerCode = -1;
        pp.scale = 1f;
        pp.step = 0;
        pp.offset = 0;
        return pp;
    }
}
