/*
 * Frame layout whose children are drawn between two CornerDrawer calls. The drawer is built with
 * true and read from the XML attributes in the constructor, gets the view size on every size
 * change, and draws last in dispatchDraw.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import corner.CornerDrawer;

public class RoundFrameLayout extends FrameLayout {

    public CornerDrawer helper;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }


    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new CornerDrawer(true);
        helper.init(context, attrs);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // saveLayer runs before the children draw and draw runs after them, so the drawer's output
        // follows the children's output; swapping the order would put it underneath.
        helper.saveLayer(canvas);
        super.dispatchDraw(canvas);
        helper.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(w, h);
    }

}
