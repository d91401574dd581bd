/*
 * Declares how one laid-out danmu item is drawn: its alpha, its scale, its layout data, and
 * drawing onto a Canvas with the given fill and text paints.
 */
package danmu.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import danmu.model.DanmuLayout;

public interface DanmuRenderer {

    void setAlpha(int alpha);

    float getScale();

    DanmuLayout getDanmu();

    void draw(Paint fillPaint, TextPaint textPaint, Canvas canvas);
}
