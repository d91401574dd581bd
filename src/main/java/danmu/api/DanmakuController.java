/*
 * Declares control of a danmaku overlay: pausing, resuming, stopping, destroying, seeking and
 * requesting by millisecond time, an on/off switch, and adding or sending colored text.
 */
package danmu.api;

public interface DanmakuController {

    void pause();

    void resume();

    void stop();

    void destroy();

    void seek(long timeMillis);

    void setSwitch(boolean on);

    boolean getSwitch();

    void sendDanmu(CharSequence content, int color, String attrs);

    void addText(CharSequence text, int color);

    void request(long timeMillis);
}
