/*
 * Horizontal LinearLayout that holds the title views and sends their clicks to the host listener.
 * It also passes the latest pager scroll state to a draw listener on each redraw. The host pushes
 * that state through setScrollState, which invalidates the layout. dispatchDraw then hands the
 * state to the listener before the children draw.
 */
package com.galvivo.views.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 承载 {@link PagerTitleView} 的标题栏，转发点击与绘制回调
 */
public class PagerTitleScroller<T extends PagerTitleView> extends LinearLayout implements
    View.OnClickListener {
    private Context context;

    // 回调，使用controller可以接到响应事件
    private OnTabClickListener tabClickListener;
    private OnIndexDrawListener indexDrawListener;

    // viewpager滑动的索引，position的偏移量，position的偏移像素
    private int scrollPosition, scrollPixels;
    private float scrollOffset;

    public PagerTitleScroller(Context context) {
        super(context);
        this.context = context;
        initScroller();
    }

    private void initScroller() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        setOrientation(HORIZONTAL);
        // 设置子view允许画在布局外面
        setClipChildren(Boolean.FALSE);
        setClipToPadding(Boolean.FALSE);
    }

    public void setScrollState(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        scrollPixels = positionOffsetPixels;
        // 重绘以同步滑动数据
        invalidate();
    }

    @Override public void onClick(View view) {
        // Only views added by setTitleViews get this listener, so the cast holds; the title reacts
        // to the click before the host listener does.
        PagerTitleView titleView = (PagerTitleView) view;
        titleView.onTabClicked();
        if (tabClickListener != null) {
            tabClickListener.onTabClick(titleView);
        }
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        if (indexDrawListener != null) {
            // Called before super.dispatchDraw, so anything the listener paints lies under the
            // title views.
            indexDrawListener.onIndexDraw(this, canvas,
                    scrollPosition, scrollOffset, scrollPixels);
        }
        super.dispatchDraw(canvas);
    }

    public void setOnIndexDrawListener(OnIndexDrawListener listener) {
        indexDrawListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        tabClickListener = onTabClickListener;
    }

    public void setTitleViews(List<T> titleViews) {
        for (int i = 0; i < titleViews.size(); i++) {
            T view = titleViews.get(i);
            // Appends in list order, so child i matches list index i when the row starts empty.
            addView(view);
            view.setOnClickListener(this);
        }
        requestLayout();
    }

    public interface OnIndexDrawListener {
        /**
         * Canvas 不要进行super.dispatchDraw()，这样会回调本方法
         */
        void onIndexDraw(PagerTitleScroller controller, Canvas canvas,
                int index, float indexOffset, int scrollOffset);
    }

    public interface OnTabClickListener<T> {
        void onTabClick(T tabView);
    }
}
