package danmu.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import danmu.core.DanmakuItem;

/**
 * Measures and draws a danmaku's text (plain or spanned), with its outline and border.
 */
public class RichTextStuffer {

    public void measure(DanmakuItem item, TextPaint paint) {
        CharSequence text = item.text == null ? "" : item.text;
        item.paintWidth = paint.measureText(text, 0, text.length()) + 2 * item.padding;
        Paint.FontMetrics fm = paint.getFontMetrics();
        item.paintHeight = fm.descent - fm.ascent + 2 * item.padding;
    }

    public void draw(Canvas canvas, DanmakuItem item, float left, float top, TextPaint paint, float strokeWidth) {
        CharSequence text = item.text == null ? "" : item.text;
        float baseline = top + item.padding - paint.getFontMetrics().ascent;
        float x = left + item.padding;
        int alpha = paint.getAlpha();
        if (strokeWidth > 0 && item.textShadowColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(item.textShadowColor);
            paint.setAlpha(alpha);
            canvas.drawText(text, 0, text.length(), x, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.textColor);
        paint.setAlpha(alpha);
        canvas.drawText(text, 0, text.length(), x, baseline, paint);
        if (item.borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(item.borderColor);
            paint.setAlpha(alpha);
            canvas.drawRect(left, top, left + item.paintWidth, top + item.paintHeight, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
