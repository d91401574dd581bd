/*
 * Relative layout that wraps child drawing with a CornerDrawer created with true and configured
 * from the XML attributes. The drawer learns each new size in onSizeChanged.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import corner.CornerDrawer;

public class RoundRelativeLayout extends RelativeLayout {

    public CornerDrawer helper;
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }


    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new CornerDrawer(true);
        helper.init(context, attrs);
    }



    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Order matters here: the layer is saved before the children are drawn and the drawer
        // paints after them, so its output lands over the children.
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
