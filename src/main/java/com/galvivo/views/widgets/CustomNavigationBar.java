/*
 * Implements a title bar with a left image button, a title, a right image button and a split line,
 * inflated from a layout into this RelativeLayout. init reads the styling from XML attributes into
 * fields, and refreshViews pushes every field onto the child views. Each public setter changes one
 * field and reruns refreshViews. Clicks on the three children pass through onClick, which reports
 * them to an OnTitleClickListener by type code. For the left button, onClick also finishes the
 * hosting Activity unless the listener consumes the click.
 */
package com.galvivo.views.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import app.device2.DeviceInfo;

public class CustomNavigationBar extends RelativeLayout implements View.OnClickListener {
    private String titleText;//标题
    private int titleColor;//标题文字颜色
    private float titleSize;//标题文字大小

    private Drawable rightDrawable;//右侧按钮资源
    private float rightPadding;//右侧按钮边距
    private float rightSize;//右侧按钮大小
    private int rightColorFilter;//右侧按钮图标颜色

    private Drawable leftDrawable;
    private float leftPadding;
    private float leftSize;
    private int leftColorFilter;

    private float splitLineWidth;//分界线大小
    private int splitLineColor;//分界线颜色

    /**
     * Value DeviceInfo.dp2pxGlobal returns for 1, used to scale default dimensions: if it returns
     * 3, the default title size is 14 * 3 = 42 px and the default button size is 40 * 3 = 120 px.
     */
    private int density;//当前屏幕密度

    private View splitLine;
    private ViewHolder views;

    private void init(AttributeSet attrs) {
        // Inflating with this as the parent attaches the layout to the bar and returns the bar
        // itself, so ViewHolder searches this view's children.
        splitLine = LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_bar, this);

        views = new ViewHolder(splitLine);
        views.leftButton.setOnClickListener(this);
        views.rightButton.setOnClickListener(this);
        views.titleView.setOnClickListener(this);

        density = DeviceInfo.dp2pxGlobal(1);
        // Without an AttributeSet (the code-only constructor) this block is skipped and every
        // field keeps its Java default: null text and zero sizes, paddings and colors.
        // refreshViews then gives both buttons 0 px until the setters are used.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomNavigationBar);

            titleText = typedArray.getString(R.styleable.CustomNavigationBar_titleText);
            titleColor = typedArray.getColor(R.styleable.CustomNavigationBar_titleColor, 0xff000000);
            // The title size is rounded to whole pixels here, while the other dimensions keep
            // fractions until they are cast to int in refreshViews.
            titleSize = typedArray.getDimensionPixelSize(R.styleable.CustomNavigationBar_titleSize, 14 * density);

            rightDrawable = typedArray.getDrawable(R.styleable.CustomNavigationBar_rightDrawable);
            rightPadding = typedArray.getDimension(R.styleable.CustomNavigationBar_rightPadding, 12 * density);
            rightSize = typedArray.getDimension(R.styleable.CustomNavigationBar_rightSize, 40 * density);
            rightColorFilter = typedArray.getColor(R.styleable.CustomNavigationBar_rightColorFilter, 0);

            //        left按钮
            leftDrawable = typedArray.getDrawable(R.styleable.CustomNavigationBar_leftDrawable);
            leftPadding = typedArray.getDimension(R.styleable.CustomNavigationBar_leftPadding, 12 * density);
            leftSize = typedArray.getDimension(R.styleable.CustomNavigationBar_leftSize, 40 * density);
            leftColorFilter = typedArray.getColor(R.styleable.CustomNavigationBar_leftColorFilter, 0);

            //        分界线
            splitLineWidth = typedArray.getDimension(R.styleable.CustomNavigationBar_splitLineWidth, 0.5f * density);
            splitLineColor = typedArray.getColor(R.styleable.CustomNavigationBar_splitLineColor, 0);

            typedArray.recycle();

        }

        refreshViews();
    }

    /**
     * Reapplies every field to the views in one pass. The LayoutParams casts require both buttons
     * and the split line to sit directly inside a RelativeLayout in the inflated layout, or a
     * ClassCastException is thrown.
     */
    private void refreshViews() {
        views.titleView.setText(titleText);
        views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        views.titleView.setTextColor(titleColor);
//        right
        if (rightDrawable != null)
            views.rightButton.setImageDrawable(rightDrawable);

        // A drawable is only applied when it is non-null, so setting it to null leaves the
        // previous image showing. The same padding on all four sides shrinks the icon inside the
        // square button: 40 dp with 12 dp of padding leaves 16 dp.
        views.rightButton.setPadding((int) rightPadding, (int) rightPadding, (int) rightPadding, (int) rightPadding);
        LayoutParams rightButtonParams = (LayoutParams) views.rightButton.getLayoutParams();

        rightButtonParams.height = (int) rightSize;
        rightButtonParams.width = (int) rightSize;
        views.rightButton.setLayoutParams(rightButtonParams);
        views.rightButton.setColorFilter(rightColorFilter);

//        left
        if (leftDrawable != null)
            views.leftButton.setImageDrawable(leftDrawable);

        views.leftButton.setPadding((int) leftPadding, (int) leftPadding, (int) leftPadding, (int) leftPadding);
        LayoutParams leftButtonParams = (LayoutParams) views.leftButton.getLayoutParams();
        leftButtonParams.height = (int) leftSize;
        leftButtonParams.width = (int) leftSize;
        views.leftButton.setLayoutParams(leftButtonParams);
        views.leftButton.setColorFilter(leftColorFilter);
//          spiti line
        views.splitLine.setBackgroundColor(splitLineColor);
        LayoutParams splitLineParams = (LayoutParams) views.splitLine.getLayoutParams();
        // The line's thickness is its height. The default 0.5 * density is truncated here, so a
        // density of 3 gives 1 px and a density of 1 gives 0 px, which hides the line.
        splitLineParams.height = (int) splitLineWidth;

        views.splitLine.setLayoutParams(splitLineParams);
    }


    private OnTitleClickListener titleClickListener;

    /**
     * Returning true marks the click as handled. Only types 0 and 1 check the result; type 2
     * ignores it.
     */
    public interface OnTitleClickListener {
        /**
         * type 0 左侧按钮
         *
         * type 1 标题
         *
         * type 2 右侧按钮
         */
        boolean onTitleClick(int type);

    }

    public CustomNavigationBar(Context context) {
        super(context);
        init(null);
    }

    public CustomNavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public CustomNavigationBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(attributeSet);
    }

    @Override
    public void onClick(View view) {
        // With no listener, or one that returns false, the left button finishes the context if it
        // is itself an Activity; a wrapped context finishes nothing.
        if (view.getId() == R.id.nav_left) {
            if (titleClickListener == null ||!titleClickListener.onTitleClick(0)) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        }

        // For the title, a true result returns early, but that only skips the right-button check
        // below, so no other action follows either way.
        if (view.getId() == R.id.nav_title) {
            if (titleClickListener != null) {
                if (titleClickListener.onTitleClick(1)) {
                    return;
                }
            }
        }

        if (view.getId() == R.id.nav_right) {
            if (titleClickListener != null) {
                titleClickListener.onTitleClick(2);
            }

        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setmLeftColorFilter(int leftColorFilter) {
        this.leftColorFilter = leftColorFilter;
        refreshViews();
    }

    public void setmLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        refreshViews();
    }

    public void setmLeftDrawableResId(int resId) {
        this.leftDrawable = getContext().getResources().getDrawable(resId);
        refreshViews();

    }

    public void setmLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
        refreshViews();
    }

    public void setmLeftSize(float leftSize) {
        this.leftSize = leftSize;
        refreshViews();
    }

    public void setmRightColorFilter(int rightColorFilter) {
        this.rightColorFilter = rightColorFilter;
        refreshViews();
    }

    public void setmRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        refreshViews();
    }

    public void setmRightDrawableResId(int resId) {
        this.rightDrawable = getContext().getResources().getDrawable(resId);
        refreshViews();
    }

    public void setmRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
        refreshViews();
    }

    public void setmRightSize(float rightSize) {
        this.rightSize = rightSize;
        refreshViews();
    }

    public void setmSpiltLineColor(int spiltLineColor) {
        this.splitLineColor = spiltLineColor;
        refreshViews();
    }

    public void setmSpiltLineWidth(float spiltLineWidth) {
        this.splitLineWidth = spiltLineWidth;
        refreshViews();
    }

    public void setmTitleColor(int titleColor) {
        this.titleColor = titleColor;
        refreshViews();
    }

    public void setmTitleSize(float titleSize) {
        this.titleSize = titleSize;
        refreshViews();
    }

    public void setmTitleText(String titleText) {
        this.titleText = titleText;
        refreshViews();
    }

    /**
     * Looks up the four children by id once, so refreshViews and onClick can reuse them. An id
     * missing from the layout leaves a null field, and refreshViews would then throw a
     * NullPointerException.
     */
    static class ViewHolder {
        ImageView leftButton;//左边按钮

        TextView titleView;

        ImageView rightButton;//右侧按钮

        View splitLine;//分界线

        ViewHolder(View rootView) {
            leftButton = rootView.findViewById(R.id.nav_left);
            titleView = rootView.findViewById(R.id.nav_title);
            rightButton = rootView.findViewById(R.id.nav_right);

            splitLine = rootView.findViewById(R.id.nav_split_line);
        }

    }
}
