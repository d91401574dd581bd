/*
 * Draws the drawable clipped to a circle or a rounded rectangle by painting with a BitmapShader
 * instead of letting ImageView draw it. onMeasure squares the view for the circle shape and sets
 * diameter and radius, and onSizeChanged sets the rectangle bounds for the rounded shape. onDraw
 * rebuilds the shader from the current drawable before each paint, so those size fields must
 * already be set before drawing.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.ddantxjia.android.R;

public class CustomRoundImageView extends AppCompatImageView {

    private static final int CIRCLE = 0;
    private static final int ROUND = 1;
    /**
     * Without attributes the shape stays CIRCLE and borderRadius stays 0.
     */
    private int shapeType = 0; // 形状类型 0:圆形 1:圆角矩形

    private int borderRadius; // 圆角矩形圆角半径
    private Paint paint;
    private BitmapShader shader;
    private Matrix matrix;

    private RectF bounds;// 矩形区域
    private int radius; // 圆形图片半径
    private int diameter; // 圆直径

    public CustomRoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 读取自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        // Lets the measured size follow the drawable's aspect ratio before onMeasure squares it.
        setAdjustViewBounds(true);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
            // The default radius of 10 dp is converted to pixels with the display metrics; it
            // applies only when attributes are present.
            borderRadius = typedArray.getDimensionPixelSize(
                    R.styleable.CustomRoundImageView_borderRadius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics())
            );

            shapeType = typedArray.getInt(R.styleable.CustomRoundImageView_shapeType, 0);
            typedArray.recycle();

        }
    }

    /**
     * 将Drawable转换为Bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {

        // The drawable's own bitmap is used directly, without rendering a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();

        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // A width or height of 0 or below, as from drawables with no intrinsic size, falls back to
        // 1 px.
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap size, so drawables without a positive intrinsic size still
        // fill it.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;

        }

        Bitmap bitmap = toBitmap(drawable);

        if (null == bitmap) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1.0F;
        if (shapeType == CIRCLE) { // 按圆对图片进行缩放
            // Circle: scales the bitmap's shorter side to the diameter. A 200 px diameter with a
            // 400x300 bitmap gives 200/300 ≈ 0.667, so the bitmap becomes about 267x200, and
            // because the shader starts at the origin, the leftmost 200 px show.
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale =  1.0F * diameter / bSize;

        } else if (shapeType == ROUND) { // 按圆角矩形进行缩放
            // Rounded: the larger ratio makes the bitmap cover the view in both directions. A
            // 300x200 view with a 600x600 bitmap gives max(0.5, 0.333) = 0.5, a 300x300 image
            // cropped at the bottom. Any other shapeType keeps a scale of 1.
            scale = Math.max(1.0F * getWidth() / bitmap.getWidth(), 1.0F * getHeight() / bitmap.getHeight());
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);


    }

    /**
     * super.onDraw is not called, so ImageView's normal drawing and scaleType are bypassed, and
     * the shader is rebuilt on every frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        updateShader();

        if (shapeType == ROUND) {
            // bounds is only created in onSizeChanged while the shape is ROUND, so this needs a
            // size change to have happened under that shape.
            canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);

        } else {
            // A circle centered at (radius, radius) fills the square set in onMeasure.
            canvas.drawCircle(radius, radius, radius, paint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 圆形的时候保证长宽一致
        if (shapeType == CIRCLE) {
            // 圆的直径和轮廓都以最小值为准
            diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());

            radius = diameter / 2;

            // Overrides ImageView's measured size after super runs: a 300x200 result becomes
            // 200x200.
            setMeasuredDimension(diameter, diameter);

        }


    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (shapeType == ROUND) {
            bounds = new RectF(0, 0, getWidth(), getHeight());

        }
    }
}
