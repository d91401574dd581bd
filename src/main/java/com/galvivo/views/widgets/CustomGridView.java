/*
 * Lays out children in a grid of equal cells with a fixed number of columns. onMeasure derives the
 * cell width from the available width, spacing and column count, takes the cell height from
 * gridRate, and adds one cell height plus spacing per row. onLayout walks the children in order
 * and wraps to a new row every columnCount items. Both passes share availableWidth, so layout
 * depends on measure having run first. Column count, spacing and ratio come from XML attributes or
 * setters, and item clicks are reported by index.
 */
package com.galvivo.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ddantxjia.android.R;

/**
 * CustomGridView本质上是一个ViewGrop
 */
public class CustomGridView extends ViewGroup {
    /**
     * Must be positive, because getChildWidth divides by it.
     */
    private int columnCount = 2; // 默认列数
    private int spacing = 2; // 间距
    private float gridRate = 1.3F; // 默认宽高比

    /**
     * Cursor positions reused across onLayout calls and reset at its start.
     */
    private int currentX = 0;
    private int currentY = 0;
    private int availableWidth; // 可用宽度
    private int totalHeight; // 子view总高度

    private OnItemClickListener itemClickListener;

    private void readAttributes(AttributeSet attributeSet) {
        // 如果没有指定attr，则直接返回
        if (attributeSet == null) return;


        // 读取属性
        TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomGridView);
        if (array.hasValue(R.styleable.CustomGridView_rawCount)) {
            columnCount = array.getInteger(R.styleable.CustomGridView_rawCount, 2);

        }

        if (array.hasValue(R.styleable.CustomGridView_spacing)) {
            spacing = (int) array.getDimension(R.styleable.CustomGridView_spacing, 10.0F);

        }

        if (array.hasValue(R.styleable.CustomGridView_gridRate)) {
            gridRate = array.getFloat(R.styleable.CustomGridView_gridRate, 1.3F);

        }

        array.recycle();

    }

    private int getChildHeight() {
        return (int) (getChildWidth() * gridRate);
    }

    private int getChildWidth() {
        // Available width minus a gap at both outer edges and between every pair of columns, split
        // evenly. With 1080 px, spacing 2 and 2 columns: (1080 - 2*3) / 2 = 537 px, and at rate
        // 1.3 the height is (int) 698.1 = 698.
        return (availableWidth - spacing * (columnCount + 1)) / columnCount;
    }

    private Context context;

    public CustomGridView(Context context) {
        this(context, null);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public  CustomGridView(Context context, AttributeSet attrs, int devStyle) {
        super(context, attrs, devStyle);
        this.context = context;
        readAttributes(attrs);

    }

    public void clearItems() {
        removeAllViews();

    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // The first cell starts one spacing in from the top-left corner.
        currentX = currentY  = spacing;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);

            // A new row starts at every columnCount-th child, matching the row count in
            // onMeasure. The first child never wraps.
            if (index > 0 && index % columnCount == 0) {
                currentX = spacing;
                currentY = currentY + getChildHeight() + spacing;

            }

            child.layout(currentX,
                    currentY ,
                    currentX + getChildWidth(),
                    currentY + getChildHeight());

            // Advances by one cell plus one gap. With the numbers above, child 1 starts at x = 2 +
            // 537 + 2 = 541, and child 2 wraps to x = 2, y = 2 + 698 + 2 = 702.
            currentX += getChildWidth() + spacing;

            // Click handlers are attached only during layout and only if a listener is already
            // set, so a listener set afterwards takes effect on the next layout pass.
            if (itemClickListener != null) {
                // Copy of the loop index for the anonymous listener, since the loop variable is
                // not effectively final.
                int position = index;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);

                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        availableWidth = MeasureSpec.getSize(widthMeasureSpec); // 获取可用的宽度
        totalHeight = 0;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(getChildWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getChildHeight(), MeasureSpec.EXACTLY);

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);

            measureChild(child, childWidthSpec, childHeightSpec);
            child.measure(childWidthSpec, childHeightSpec); // 获取子view的高度信息

            // A row is counted at each index that starts one. With 5 children and 2 columns,
            // indices 0, 2 and 4 do, giving 3 * (698 + 2) + 2 = 2102 px once the trailing spacing
            // is added.
            if (index % columnCount == 0) {   // 每到达一行记录一下当前高度
                totalHeight += getChildHeight() + spacing;
            }

        }

        // Gap below the last row; with no children the height is just this spacing.
        totalHeight += spacing;

        setMeasuredDimension(widthMeasureSpec, totalHeight);
    }


    public interface OnItemClickListener {
        /*
         * item 被点击时触发
         */
        void onItemClick(View view, int index);

    }

    public void setGridRate(float rate) {
        this.gridRate = rate;

    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.itemClickListener = listener;

    }

    /**
     * Does not request a layout itself; the new column count applies at the next measure and
     * layout pass, as does a new grid rate.
     */
    public void setRawCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
