/*
 * Paints filled shapes over a view's corners so the content looks rounded, using four separate
 * radii or a pill shape. Radii, mode and color come from CornerView attributes in init, or from
 * setRadii and setFillColor. setSize stores the size and drops cached paths, which draw rebuilds
 * when needed. With useClipLayer, the corners use DST_OUT to erase pixels in the layer opened by
 * saveLayer, and draw calls restore, so saveLayer must come before the content is drawn and draw
 * after it. init must run before setSize or draw, because it creates rect and fillPaint.
 */
package corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ddantxjia.android.R;

public class CornerDrawer {
    /**
     * drawTopLeftCorner copies this value into fillPaint on every draw, so a direct assignment
     * takes effect on the next draw.
     */
    public int fillColor = Color.WHITE;
    private final boolean useClipLayer;
    private RectF rect;

    /**
     * Cached corner paths: null means the path is rebuilt on the next draw, and setSize resets all
     * four to null.
     */
    private Path topLeftPath;
    private Path topRightPath;
    private Path bottomRightPath;
    private Path bottomLeftPath;

    private Paint fillPaint;
    private Paint clearPaint;

    private int width;
    private int height;

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * 0 draws the four corners separately; any other value draws the pill shape.
     */
    private int mode = 0;

    public CornerDrawer(boolean useClipLayer) {
        this.useClipLayer = useClipLayer;
    }

    /*
     * 左下角
     *
     * @param canvas
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        // The path is built only when the radius is positive and a height is known; with zero
        // height it stays null and nothing is drawn.
        if (bottomLeftRadius > 0f && bottomLeftPath == null) {
            int height = getHeight();
            if (height > 0) {
                bottomLeftPath = new Path();
                bottomLeftPath.moveTo(0, height - bottomLeftRadius);
                bottomLeftPath.lineTo(0, height);
                bottomLeftPath.lineTo(bottomLeftRadius, height);
                // Traced with radius 10 and height 100: the path goes from (0,90) to (0,100) to
                // (10,100), then arcs on the square (0,80)-(20,100) from 90° to 180°, ending at
                // (0,90).
                bottomLeftPath.arcTo(new RectF(0, height - 2 * bottomLeftRadius, 2 * bottomLeftRadius, height), 90, 90);
                bottomLeftPath.close();
            }
        }
        if (null != bottomLeftPath) {
            canvas.drawPath(bottomLeftPath, fillPaint);
        }
    }

    /*
     * 右下角
     *
     * @param canvas
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0f && bottomRightPath == null) {
            int height = getHeight();
            int width = getWidth();
            // The bottom-right path needs both dimensions, because every point is offset from
            // width and height.
            if (height > 0 && width > 0) {
                bottomRightPath = new Path();
                bottomRightPath.moveTo(width - bottomRightRadius, height);
                bottomRightPath.lineTo(width, height);
                bottomRightPath.lineTo(width, height - bottomRightRadius);
                // The arc starts at 0°, the point (width, height - r), and sweeps 90° to (width -
                // r, height), where close meets the start point.
                bottomRightPath.arcTo(new RectF(width - 2 * bottomRightRadius, height - 2 * bottomRightRadius, width, height), 0, 90);
                bottomRightPath.close();
            }
        }
        if (null != bottomRightPath) {
            canvas.drawPath(bottomRightPath, fillPaint);
        }
    }

    /*
     * 胶囊
     *
     * @param canvas
     */
    private void drawPillShape(Canvas canvas) {
        // Integer division: a width of 101 gives radius 50 for all four corners. These values
        // overwrite the stored radii.
        topLeftRadius = getWidth() / 2;
        topRightRadius = getWidth() / 2;
        bottomLeftRadius = getWidth() / 2;
        bottomRightRadius = getWidth() / 2;
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
    }

    private void drawTopRightCorner(Canvas canvas) {
        // Only the width is needed here, since the top edge is at y = 0.
        if (topRightRadius > 0f && topRightPath == null) {
            int width = getWidth();
            if (width > 0) {
                // Traced with width 200 and radius 20: the path runs (180,0) to (200,0) to
                // (200,20), then arcs from 0° through -90° on the square (160,0)-(200,40), back to
                // (180,0).
                topRightPath = new Path();
                // 右上角起始点
                topRightPath.moveTo(width - topRightRadius, 0f);
                // 右上角的直线点
                topRightPath.lineTo(width, 0f);
                // 右上角的直线点
                topRightPath.lineTo(width, topRightRadius);
                // 右上角的圆弧点
                topRightPath.arcTo(new RectF(width - 2f * topRightRadius, 0f, width, 2 * topRightRadius), 0f, -90f);
                topRightPath.close();
            }
        }
        if (null != topRightPath) {
            canvas.drawPath(topRightPath, fillPaint);
        }
    }

    // 左上角
    private void drawTopLeftCorner(Canvas canvas) {
        // Runs first in both draw modes, so every draw pass uses the current fillColor.
        fillPaint.setColor(fillColor);
        // No size check here, because every coordinate depends only on the radius.
        if (topLeftRadius > 0f && topLeftPath == null) {
            topLeftPath = new Path();
            // 左上角起始点
            topLeftPath.moveTo(0f, topLeftRadius);
            // 左上角的直线点
            topLeftPath.lineTo(0f, 0f);
            // 左上角的直线点
            topLeftPath.lineTo(topLeftRadius, 0f);
            // 左上角的圆弧点
            topLeftPath.arcTo(new RectF(0f, 0f, 2f * topLeftRadius, 2 * topLeftRadius), -90f, -90f);
            topLeftPath.close();
        }
        if (null != topLeftPath) {
            canvas.drawPath(topLeftPath, fillPaint);
        }
    }

    public void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerView);
            // Any corner without its own attribute falls back to cornerRadius, which itself
            // defaults to 0. getDimension returns pixels.
            float defaultRadius = typedArray.getDimension(R.styleable.CornerView_cornerRadius, 0.0f);
            topLeftRadius = typedArray.getDimension(R.styleable.CornerView_topLeftRadius, defaultRadius);
            topRightRadius = typedArray.getDimension(R.styleable.CornerView_topRightRadius, defaultRadius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.CornerView_bottomLeftRadius, defaultRadius);
            bottomRightRadius = typedArray.getDimension(R.styleable.CornerView_bottomRightRadius, defaultRadius);
            mode = typedArray.getInt(R.styleable.CornerView_cornerMode, 0);
            fillColor = typedArray.getColor(R.styleable.CornerView_cornerColor, fillColor);
            // The TypedArray is returned to the system once all values are read.
            typedArray.recycle();
        }
        // Created even when attrs is null, so init is always required before setSize or draw.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        if (useClipLayer) {
            // Without the clip layer, the corners are painted in fillColor on top of the content
            // instead of erasing it.
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        clearPaint = new Paint();
        // Passed to saveLayer so that restore blends the layer back with default compositing.
        clearPaint.setXfermode(null);
        rect = new RectF();
    }

    public void draw(Canvas canvas) {
        if (mode == 0) {
            drawTopLeftCorner(canvas);
            drawTopRightCorner(canvas);
            drawBottomLeftCorner(canvas);
            drawBottomRightCorner(canvas);
        } else {
            drawPillShape(canvas);
        }
        if (useClipLayer) {
            // Balances the canvas.saveLayer in saveLayer; calling draw without it first would
            // leave restore unmatched.
            canvas.restore();
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        bottomRightPath = null;
        bottomLeftPath = null;
        topRightPath = null;
        topLeftPath = null;
        // rect bounds the offscreen layer. It is all zero until setSize runs.
        rect.set(0, 0, width, height);
    }

    public void saveLayer(Canvas canvas) {
        if (useClipLayer) {
            // The layer must be opened before the host draws its content, so that the DST_OUT
            // corners can cut that content.
            canvas.saveLayer(rect, clearPaint, Canvas.ALL_SAVE_FLAG);
        }
    }

    /**
     * Cached paths are not cleared here, so a new radius applies to a corner only after setSize
     * discards its path.
     */
    public void setRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Before init, fillPaint is null and only the field is stored; drawTopLeftCorner applies
        // it on the next draw.
        if (fillPaint != null) {
            this.fillPaint.setColor(fillColor);
        }
    }
}
