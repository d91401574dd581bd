/*
 * Hosts a DrawerViewWithTouch child and paints a dimming shade and edge shadows around it, driven
 * by where the drawer sits. The drawer is found lazily among the children, and this layout
 * registers itself as the drawer's move listener, so each drawer setX reports a fraction that
 * onMove turns into openFraction. dispatchDraw then paints, above the children, a black shade
 * beside the drawer whose alpha follows openFraction, plus gradient strips along the drawer's two
 * vertical edges. dispatchTouchEvent routes touches: the out-region listener may claim a down
 * outside the drawer, and gestures that start at the screen edge go straight to the drawer.
 */
package com.galvivo.views.widgets.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;

import app.format.DensityUtil;

public class DrawerLayoutContent extends RelativeLayout implements DrawerViewWithTouch.OnMoveListener {

    private DrawerViewWithTouch drawerMenu;

    private boolean touchOnLeftEdge = false;
    private boolean touchOnRightEdge = false;

    // 渐变阴影效果的尺寸(shadowWidth与shadowSteps相关)
    private int density = 0;
    /**
     * shadowWidth starts at shadowSteps dp in pixels, e.g. 16 × 3 = 48 px at 3 px per dp, unless
     * the shadowWidth attribute overrides it.
     */
    private final int shadowSteps = 16;
    private int shadowStartColor = 0x6F000000;
    private int shadowEndColor = 0x00000000;
    private int shadowWidth = 0;

    // 透明度
    private float openFraction = 0;

    private final int defaultMode = 0;
    private final int defaultFlag = 1;

    private int side = defaultMode;

    public interface OnOutRegionClickListener {

        boolean onOutRegionTouch(MotionEvent event);

    }

    private OnOutRegionClickListener outRegionClickListener;

    /**
     * Evaluates to false with defaultFlag at 1, so by default this layout never intercepts and
     * children see every event until setmInterceptTouchEnable(true) is called.
     */
    private boolean interceptTouchEnabled = defaultFlag != 1;

    public DrawerLayoutContent(Context context) {
        super(context);
        init(null);
    }

    public DrawerLayoutContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DrawerLayoutContent(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Paints two rectangles in the paint's default black at the side-dependent alpha. One runs
     * from this view's hit-rect left and top to the drawer's left and bottom, the other from the
     * drawer's right and top to the hit-rect right and bottom. With side 0 and openFraction 0.4,
     * the alpha is (int)(0.6 × 150) = 90; it never exceeds 150 of 255.
     */
    private void drawOutsideShade(Canvas canvas) {
        if (drawerMenu == null) {
            drawerMenu = getDrawerMenu();
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        Rect center = drawerMenu.getOutRect();

        if (side == 1) {
            paint.setAlpha((int) (openFraction * 150));
        } else if (side == 0) {
            paint.setAlpha((int) ((1 - openFraction) * 150));
        } else {
            paint.setAlpha(0);
        }

        Rect rect = new Rect();

        getHitRect(rect);
        rect.set(rect.left, rect.top, center.left, center.bottom);
        canvas.drawRect(rect, paint);

        getHitRect(rect);
        rect.set(center.right, center.top, rect.right, rect.bottom);
        canvas.drawRect(rect, paint);
    }

    private void drawEdgeShadow(Canvas canvas) {

        if (drawerMenu == null) {
            drawerMenu = getDrawerMenu();
        }

        Rect center = drawerMenu.getOutRect();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Rect rect;
        rect = new Rect(center.left - shadowWidth, center.top, center.left, center.bottom);
        paint.setShader(new LinearGradient(rect.left + shadowWidth, 0, rect.left, 0,
                shadowStartColor, shadowEndColor, Shader.TileMode.REPEAT));
        canvas.drawRect(rect, paint);
        rect = new Rect(center.right, center.top, center.right + shadowWidth, center.bottom);
        // This gradient starts at the strip's outer edge. With REPEAT tiling the strip lies one
        // period before that start, so the colour still runs from shadowStartColor at the drawer
        // edge to shadowEndColor outward, mirroring the left strip.
        paint.setShader(new LinearGradient(rect.right, 0, rect.right + shadowWidth, 0,
                shadowStartColor, shadowEndColor, Shader.TileMode.REPEAT));
        canvas.drawRect(rect, paint);

    }

    private void readAttributes(AttributeSet attrs) {
        // Read the attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DrawerLayoutContent, 0, 0);

        shadowEndColor = a.getInt(R.styleable.DrawerLayoutContent_shadowEndColor, 0x00000000);
        shadowStartColor = a.getColor(R.styleable.DrawerLayoutContent_shadowStartColor, 0x6F000000);
        shadowWidth = (int) a.getDimension(R.styleable.DrawerLayoutContent_shadowWidth, shadowWidth);
        side = a.getInt(R.styleable.DrawerLayoutContent_side, defaultMode);

        // Either starting value leaves the shade fully transparent: side 0 with openFraction 1
        // gives (1 − 1) × 150 = 0 alpha, and side 1 with openFraction 0 also gives 0.
        if (side == 0) {
            openFraction = 1;
        } else {
            openFraction = 0;
        }
        a.recycle();
    }

    /**
     * The listener is asked only about touches outside the drawer rectangle, and its answer
     * decides whether dispatchTouchEvent drops the gesture. Touches inside the rectangle, or a
     * missing listener, give false. Raw screen coordinates are tested against a rectangle built
     * from the drawer's X and Y.
     */
    private boolean handleOutRegionTouch(MotionEvent event) {
        if (!drawerMenu.getOutRect().contains((int) event.getRawX(), (int) event.getRawY())) {
            if (outRegionClickListener != null) {
                return outRegionClickListener.onOutRegionTouch(event);
            }
        }
        return false;
    }

    private void init(AttributeSet attrs) {

        density = DensityUtil.dpToPx(1);

        shadowWidth = shadowSteps * density;
        if (attrs == null) {
            return;
        }
        readAttributes(attrs);

        // During inflation, children are normally added after the constructor runs, so this lookup
        // can return null; the draw and touch paths repeat it lazily.
        if (drawerMenu == null) {
            drawerMenu = getDrawerMenu();
        }
    }

    private DrawerViewWithTouch getDrawerMenu() {
        DrawerViewWithTouch targetMenu = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DrawerViewWithTouch) {
                targetMenu = (DrawerViewWithTouch) getChildAt(i);
                targetMenu.setOnMoveListener(this);
                break;
            }
        }
        return targetMenu;
    }

    @Override
    public void onMove(float x) {
        // Fractions outside 0..1 snap openFraction to the side's rest value; inside that range it
        // is the complement. For example, x = 0.25 gives 0.75, which with side 0 means a shade
        // alpha of (int)(0.25 × 150) = 37. No redraw is requested here, because the drawer's setX
        // invalidates this layout right after calling onMove.
        if (x > 1.0 || x < 0.0f) {
            if (side == 1) {
                openFraction = 0.0f;
            } else if (side == 0) {
                openFraction = 1.0f;
            } else {
                openFraction = 0.0f;
            }
        } else {
            openFraction = 1.0f - x;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the shade and shadows painted into the saved layer sit on top of
        // the drawer and content until restoreToCount composites the layer back.
        super.dispatchDraw(canvas);
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;
        int paddingBottom = 0;
        int viewRight = canvas.getWidth();
        int viewBottom = canvas.getHeight();
        int paddingRectRight = (viewRight - paddingRight);
        int paddingRectBottom = (viewBottom - paddingBottom);
        int count = canvas
                .saveLayer(
                        paddingLeft,
                        paddingTop,
                        paddingRectRight,
                        paddingRectBottom,
                        null,
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                | Canvas.MATRIX_SAVE_FLAG
                                | Canvas.CLIP_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG
                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
        {
            drawOutsideShade(canvas);
            drawEdgeShadow(canvas);
        }
        canvas.restoreToCount(count);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (drawerMenu == null) {
            drawerMenu = getDrawerMenu();
        }
        // The edge flags are set only on ACTION_DOWN and kept for the rest of the gesture, so
        // every later event follows the same route as the down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch within the outer thirtieth of the width counts as an edge touch
            touchOnLeftEdge = event.getRawX() < getMeasuredWidth() / 30;
            // The band uses integer division: for a 1080 px width it is 36 px, so a left-edge
            // touch has raw X below 36 and a right-edge touch has raw X above 1044.
            touchOnRightEdge = event.getRawX() > getMeasuredWidth() - getMeasuredWidth() / 30;
            // Returning false for the down when the listener claims it means this view receives no
            // further events of that gesture.
            if (handleOutRegionTouch(event)) {
                return false;
            }
        }
        // For a drawer hidden on the left, only left-edge gestures go to it directly; for every
        // other stateDef the right edge is used instead. All other touches take the normal child
        // dispatch.
        if (drawerMenu.stateDef == DrawerView.STATE.LEFT) {
            if (touchOnLeftEdge) {
                return drawerMenu.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        } else {
            if (touchOnRightEdge) {
                return drawerMenu.dispatchTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEnabled;
    }

    public void setmInterceptTouchEnable(boolean interceptTouchEnable) {
        this.interceptTouchEnabled = interceptTouchEnable;
    }

    public void setmOnOutRegionClickListener(
            OnOutRegionClickListener outRegionClickListener) {
        this.outRegionClickListener = outRegionClickListener;
    }

}
