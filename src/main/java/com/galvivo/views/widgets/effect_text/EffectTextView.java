/*
 * Turns a string or a bitmap into a field of dots. The source is drawn into a small offscreen
 * bitmap, lineHeight pixels per text line. Every non-transparent pixel becomes a ColoredPoint and
 * then a Bubble, placed at scale times its pixel position and centred in the view. setText and
 * setBitmap drive this chain and then invalidate. onDraw draws the bubbles in dots and drops those
 * whose config reports 2. Positions use the view size at the time of the call, so calling before
 * layout, while that size is 0, shifts the dots up and left.
 */
package com.galvivo.views.widgets.effect_text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import app.skin.bubble.Bubble;
import app.skin.bubble.BubbleConfig;

/**
 * 这是一个特效字体控件
 */

public class EffectTextView extends View {

    private List<ColoredPoint> points = new ArrayList<>();
    private Bitmap textBitmap;
    /**
     * Pixel height of one text line in the offscreen bitmap; also the text size and the target
     * height in scaleBitmap.
     */
    private int lineHeight = 12;
    /**
     * Screen pixels per bitmap pixel: sets both the spacing of the dots and the size passed to
     * each BubbleConfig.
     */
    private float scale = 10;
    private RectF textBounds;
    private int textColor = Color.BLACK;
    private String text;
    private volatile java.util.List<Bubble> dots = new ArrayList<Bubble>();
    private DotLifeListener dotLifeListener;//点的生命周期监听
    // 未被赋值，始终为 false，点使用随机颜色
    private boolean useBitmapColor;

    public static interface DotLifeListener {
    }

    public EffectTextView(Context context) {
        super(context);
    }

    public EffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap scaleBitmap(Bitmap src) {
        if (src == null) return null;
        // Both factors come from the height, so the image keeps its aspect ratio and ends
        // lineHeight pixels tall: a 120x60 image gets 12/60 = 0.2 and becomes 24x12.
        float sx = (float) lineHeight / src.getHeight();
        float sy = (float) lineHeight / src.getHeight();
        float targetWidth = src.getWidth() * sx;

        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy); //长和宽放大缩小的比例
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    private Bitmap createTextBitmap() {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        String[] strings = text.split("\n");
        String max = "";
        for (String string : strings) {
            // The longest line is chosen by character count, not by drawn width.
            if (string.length() > max.length()) {
                max = string;
            }
        }
        int width = 0;
        int height = strings.length * lineHeight;

        // Width is estimated from that line: a CJK ideograph takes a full lineHeight and any other
        // character half of it (integer division), so for "ab\n中文字" the bitmap is 3 x 12 = 36 wide
        // and 2 x 12 = 24 tall.
        for (int i = 0; i < max.length(); i++) {
            boolean zw = Pattern.compile("[\u4e00-\u9fa5]").matcher(String.valueOf(max.charAt(i))).matches();
            width += zw ? lineHeight : lineHeight / 2;
        }


        // 产生一个同样大小的画布
        Bitmap icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(icon);

        // 建立画笔
        TextPaint p = new TextPaint();
        p.setColor(textColor);
        p.setFakeBoldText(true);
        p.setTextSize(lineHeight);
        float x = 0;
        // First baseline is half the line height plus half the gap between ascent and descent,
        // roughly centring glyphs in the first row; each later line is drawn lineHeight lower.
        float y = lineHeight / 2 + (Math.abs(p.ascent()) - p.descent()) / 2;
        int j = 0;
        for (String string : strings) {
            canvas.drawText(string, x, y + j * lineHeight, p);
            j++;
        }
        return icon;
    }

    /**
     * 随机获取一个颜色
     */
    private int getRandomColor() {
        Random random = new Random();
        // With four entries each index 0 to 3 is equally likely, so a colour listed twice is
        // picked twice as often.
        int index = random.nextInt(colors.length);
        return colors[index];
    }

    public int[] colors = new int[]{0xFFFF6213, 0xFFFFFFFF, 0xFFFF6213, 0xFFFFFFFF};
    ValueAnimator animator = null;

    /***
     * 根据图片获取坐标
     */
    private void setCoordByBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Row-major scan of every pixel; any ARGB value other than 0, faint anti-aliased edges
        // included, becomes a point, so even a 36x24 bitmap can yield hundreds of bubbles.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int color = bitmap.getPixel(j, i);
                if (color != Color.TRANSPARENT) {
                    //记录坐標
                    points.add(new ColoredPoint(new Point(j, i), color));
                }
            }
        }
        setToTargetCoord(points);
    }

    /***
     * 应该第一次形成效果所达到的坐标
     * @param newPoints 第一次形成效果所达到的坐标
     */
    private void setToTargetCoord(List<ColoredPoint> newPoints) {
        for (final ColoredPoint point : newPoints) {
            // With scale 10 and a 36x24 bitmap, textBounds is 360x240, so in a 1080-wide view
            // column 0 lands at x = 0 + 540 - 180 = 360 and column 35 at 710.
            final Point position = new Point((int) (point.position.x * scale + getWidth() / 2 - textBounds.width() / 2), (int) (point.position.y * scale + getHeight() / 2 - textBounds.height() / 2));

            BubbleConfig config;
            if (useBitmapColor) {
                config = new BubbleConfig((int) scale, point.color, position, 1, 0);
            } else {
                config = new BubbleConfig((int) scale, getRandomColor(), position, 1, 0);
            }
            final Bubble bubble = new Bubble(this, config);
            dots.add(bubble);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to this count undoes any matrix or clip change a bubble makes, so it does not
        // leak into later drawing.
        int checkPoint = canvas.save();
        // Removal goes through the iterator so finished bubbles can be dropped mid-walk without a
        // ConcurrentModificationException.
        for (Iterator<Bubble> iterator = dots.iterator(); iterator.hasNext(); ) {
            Bubble bubble = iterator.next();
            // 状态为 2 的点已结束，移除
            if (bubble.getConfig().getAlpha() == 2) {
                iterator.remove();
            } else {
                bubble.draw(canvas);
            }
        }
        canvas.restoreToCount(checkPoint);
    }

    public void setBitmap(Bitmap bitmap) {
        // Cleared first because setCoordByBitmap appends to the list.
        points.clear();
        textBitmap = scaleBitmap(bitmap);
        textBounds = new RectF(0, 0, textBitmap.getWidth() * scale, textBitmap.getHeight() * scale);
        setCoordByBitmap(textBitmap);
        invalidate();
    }

    public void setOnDotLifeListener(DotLifeListener listener) {
        this.dotLifeListener = listener;
    }

    public void setText(String text) {
        this.text = text;
        points.clear();
        textBitmap = createTextBitmap();
        textBounds = new RectF(0, 0, textBitmap.getWidth() * scale, textBitmap.getHeight() * scale);
        setCoordByBitmap(textBitmap);
        invalidate();
    }

    public void setmColor(int color) {
        // Only read by createTextBitmap, so it takes effect on the next setText and triggers no
        // redraw.
        this.textColor = color;
    }

    /**
     * A sampled pixel: its position in offscreen-bitmap coordinates and its ARGB colour.
     */
    public class ColoredPoint {
        public Point position;
        public int color;

        public ColoredPoint(Point position, int color) {
            this.position = position;
            this.color = color;
        }
    }
}
