/*
 * Hosts a pager of dynamic cards: setTopics turns each topic of a ConfigIndexTopics into a
 * DynamicCardPagerView tagged with the topic's name and data, then hands the list to the inherited
 * setFragments. While the tab strip draws, onIndexDraw lets the base class draw first, then loads
 * the strip, canvas, index and offset into a PagerIndicator and passes this view to it as the
 * IndicatorDrawer whose draw override renders a short red line. onRefresh forwards to every page
 * built this way.
 */
package com.galvivo.views.dynamic_card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.ConfigIndexTopics;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerHostLayout;
import com.galvivo.views.view_pager.PagerTitleScroller;

import java.util.ArrayList;

import app.format.DensityUtil;
import app.player2.CardDataBinder;

public class DynamicCardHostView extends PagerHostLayout<DynamicCardTitleView>
        implements CardDataBinder, PagerIndicator.IndicatorDrawer {

    private HostViewHolder viewHolder;

    /**
     * Last value passed to setTopics, stored even when it is null or has no topic list.
     */
    private ConfigIndexTopics topics;

    /**
     * Created in initContent; the null check in onIndexDraw skips the indicator if a tab draw
     * arrives before that.
     */
    private PagerIndicator decorator;


    @Override
    public int getLayoutId() {
        return R.layout.dynamic_card_host_view;
    }


    class HostViewHolder {

        ViewPager viewPager;
        HorizontalScrollView titleView;

        HostViewHolder(View rootView) {
            this.titleView = rootView.findViewById(R.id.title_view);
            this.viewPager = rootView.findViewById(R.id.view_pager);
        }
    }


    public DynamicCardHostView(Context context) {
        super(context);
    }


    public DynamicCardHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public DynamicCardHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initContent() {
        // Both lookups are findViewById calls on this view, so title_view and view_pager must
        // already be inflated under it.
        this.viewHolder = new HostViewHolder(this);
        this.decorator = new PagerIndicator();
    }


    @Override
    public void onIndexDraw(PagerTitleScroller slidingTabLayout, Canvas canvas,
                            int index, float tabOffset, int startPosition) {
        super.onIndexDraw(slidingTabLayout, canvas, index, tabOffset, startPosition);
        if (decorator != null) {
            decorator.setState(slidingTabLayout, canvas, index, tabOffset);
            decorator.drawIndicator(this);
        }
    }


    /**
     * Built on the first draw call together with density, then reused for every later draw.
     */
    private Paint paint;

    // Draws the selected-tab indicator as a short rounded line centered under the tab
    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (paint == null) {
            density = DensityUtil.dpToPx(1.0F);
            paint = new Paint();
            paint.setColor(getResources().getColor(R.color.colorRed));
            paint.setStrokeWidth(3 * density);
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // Example with density 3: left 100 and right 200 give centerX 150, so the line runs from x
        // 126 to 174, a 16 dp span plus the round caps, placed 3 dp above the given top and
        // bottom.
        int centerX = left + (right - left) / 2;
        canvas.drawLine(centerX - 8 * density, top - 3 * density,
                centerX + 8 * density, bottom - 3 * density, paint);
    }


    public void setTopics(ConfigIndexTopics topics) {

        this.topics = topics;

        // A null topics object or a null list leaves the existing pages in place; nothing is
        // rebuilt.
        if (topics == null || topics.getTopicList() == null) {
            return;
        }

        // Replaces the inherited list wholesale, one page per topic in list order, so tab order
        // follows topic order.
        fragments = new ArrayList<>();
        for (int i = 0; i < this.topics.getTopicList().size(); i++) {

            DynamicCardPagerView pagerView = new DynamicCardPagerView(getContext());
            ConfigIndexTopics.TopicListBean listBean = this.topics.getTopicList().get(i);

            pagerView.setPagerTag(new PagerTag(listBean.getName(), listBean));

            fragments.add(pagerView);
        }

        setFragments(fragments);
    }


    @Override
    public void onRefresh() {
        // Nothing to refresh until setTopics has built pages; the cast below holds for lists built
        // there.
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            ((DynamicCardPagerView) fragments.get(i)).onRefresh();
        }
    }
}
