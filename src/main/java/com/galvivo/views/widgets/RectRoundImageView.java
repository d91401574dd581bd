/*
 * Image view that can force its height to a fixed multiple of its width and passes drawing on to a
 * CornerDrawer. The drawer is built and given the XML attributes in every constructor. It receives
 * the final size in onSizeChanged and draws after the normal image drawing in onDraw.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ddantxjia.android.R;

import corner.CornerDrawer;

public class RectRoundImageView extends AppCompatImageView {
    /**
     * Height-to-width ratio, where -1 turns off the forced height. It stays -1 only when the view
     * is built without attributes, because XML inflation defaults it to 1.0.
     */
    private float rate = -1;

    private CornerDrawer helper;

    public RectRoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }


    public RectRoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public RectRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {

        helper = new CornerDrawer(false);
        helper.init(context, attrs);

        if(null == attrs){
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectRoundImageView);
        rate = ta.getFloat(R.styleable.RectRoundImageView_rate, 1.0f);
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        helper.draw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a ratio is set, both dimensions become exact and the height is the width times
        // rate, truncated: a width of 300 with rate 0.5 gives a height of 150.
        if (rate > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * rate), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(w, h);
    }


    /**
     * 设置颜色
     * @param color
     */
    public void setColor(int color) {
        helper.fillColor = color;
        invalidate();
    }

    /**
     * 设置宽高比例
     *
     * @param rate 高度/宽度
     */
    public void setRate(float rate) {
        // Takes effect only on the next measure pass, since nothing here requests a new layout.
        this.rate = rate;
    }
}
