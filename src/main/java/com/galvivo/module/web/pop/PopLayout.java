/*
 * Holds a vertical, scrolling stack of PopView bubbles, one for each URL, with the newest inserted
 * at index 0. showPop opens the existing bubble for a URL for 2000 ms, or builds a collapsed one,
 * adds it at the top, and opens it in a posted task. In both cases the other bubbles are then
 * collapsed. PopView calls collapseOthers itself when tapped. wrapper and scrollView are bound in
 * onLayoutInflated, so the public methods rely on inflation having already happened.
 */
package com.galvivo.module.web.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseLayout;
import com.galvivo.module.web.PageInfo;
import com.galvivo.views.widgets.drawer.DrawerView;

/**
 * 气泡-容器
 */
public class PopLayout extends BaseLayout {



    /**
     * Direct parent of the bubbles; any child that is not a PopView is skipped by the loops below.
     */
    private LinearLayout wrapper;
    private ScrollView scrollView;

    public PopLayout(Context context) {
        super(context);
    }


    /**
     * Linear scan that returns the first bubble whose URL equals url, or null when none matches.
     */
    private PopView findPopViewByUrl(String url) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            if (child instanceof PopView) {
                PopView popView = (PopView) child;
                if (popView.getUrl().equals(url)) {
                    return popView;
                }
            }
        }
        return null;
    }


    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onLayoutInflated(View view) {
        wrapper = findViewById(R.id.layout_wrapper);
        scrollView = findViewById(R.id.layout_scroll);
    }


    public void showPop(PageInfo pageInfo, String url) {
        //查找指定url的item
        PopView target = findPopViewByUrl(url);
        // For an existing bubble pageInfo is not used; the bubble keeps its earlier binding.
        if (target != null) {
            target.showForDuration(2000);
            collapseOthers(target);
        } else {
            //创建新item
            PopView popView = new PopView(getContext(), this);
            // A new bubble starts collapsed (RIGHT), which is the state showForDuration needs
            // before it will slide the bubble open.
            popView.setState(DrawerView.STATE.RIGHT);
            popView.setStateDef(DrawerView.STATE.RIGHT);
            popView.bind(pageInfo, url);
            int width = (int) getResources().getDimension(R.dimen.pop_item_width);
            // Index 0 puts the newest bubble first; its height is 46 times scale.
            wrapper.addView(popView, 0, new ViewGroup.LayoutParams(width, 46 * scale));
            // The scroll and opening run in a later pass of the view's queue, after addView
            // returns; the slide animation reads getX and getMeasuredWidth.
            wrapper.post(new Runnable() {
                @Override
                public void run() {
                    //滚动到顶部，确保新气泡出现在列表首部
                    scrollToTop();
                    popView.showForDuration(2000);
                    collapseOthers(popView);
                }
            });
        }
    }

    /**
     * hide only acts on open bubbles, so collapsed ones are left as they are.
     */
    public void collapseOthers(PopView target) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View popView = wrapper.getChildAt(i);
            if (popView instanceof PopView && popView != target) {
                ((PopView) popView).hide();
            }
        }
    }


    public void clearPops() {
        wrapper.removeAllViews();
    }

    /**
     * 定位到当前气泡
     *
     * @param url
     */
    public void focusPopByUrl(String url) {
        // A null or empty URL does nothing.
        if (TextUtils.isEmpty(url))
            return;
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            if (child instanceof PopView) {
                PopView popView = (PopView) child;
                if (popView.getUrl().equals(url)) {
                    popView.showForDuration(2000);
                    //如果view没有滚动至可视范围内，则滚动scrollview，使其处于第一位。
                    if (popView.getTop() > scrollView.getMeasuredHeight()) {
                        scrollView.scrollTo(0, popView.getTop());
                    }
                    // Only the first matching bubble is handled.
                    break;
                }
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public PopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_layout;
    }
}
