/*
 * A plain mutable holder for a screen's type, title, mode and scale.
 */
package app.screen;

public class ScreenConfig {

    public ScreenConfig(int type){
        this.type = type;
    }
    public int type;
    public String title;
    public int mode;
    public float scale;// 缩放比例
}
