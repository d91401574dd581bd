/*
 * Hosts a pager with a scrollable row of title views over a ViewPager and a divider line, and
 * draws a custom indicator under the titles. After inflation, the view lookups are cached in a
 * holder. initContent creates the PagerIndicator, and each onIndexDraw hands it the scroller state
 * and this layout as its drawer, which renders a short slanted line. The second title's PagerTag
 * carries a count; a value set before the titles exist is kept in pendingPosition and applied
 * after setFragments. applySkinToViews recolors the divider and every title.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.ddantxjia.android.R;
import com.galvivo.views.MovieTitleView;
import com.galvivo.views.fragment.PagerIndicator;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerHostLayout;
import com.galvivo.views.view_pager.PagerTitleScroller;

import java.util.List;

import app.player2.AppContext;

import app.format.DensityUtil;

import pager.PagerTagHost;

import skin.SkinManager;

public class MovieHostLayout extends PagerHostLayout<MovieTitleView> implements PagerIndicator.IndicatorDrawer {
    private PagerIndicator decorator;
    /**
     * Looks up the title scroller, pager and divider once from the inflated root, so later calls
     * avoid repeated findViewById.
     */
    public static class HostHolder {
        public HorizontalScrollView titleScroll;
        public ViewPager viewPager;
        public View lineView;

        HostHolder(View view) {
            titleScroll= view.findViewById(androidx.media3.cast.R.id.title_view);
            viewPager= view.findViewById(R.id.view_pager);
            lineView = view.findViewById(R.id.movie_host_line);
        }
    }

    protected HostHolder hostHolder;
    private Paint linePaint;

    public MovieHostLayout(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height) {
        // The paint is built on the first draw only, so its color comes from the skin active at
        // that moment; density is the pixel size of 1dp.
        if (null == linePaint) {
            density = DensityUtil.dpToPx(1f);
            linePaint = new Paint();
            int cancColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_focous_text_color);
            linePaint.setColor(cancColor);
            linePaint.setStrokeWidth(2* density);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // The line runs from (x+8dp, y-7dp) to (x+14dp, height-7dp); with density 3 that is (x+24,
        // y-21) to (x+42, height-21), a slightly slanted stroke 6px wide with rounded ends.
        final int lx = x + 8 * density;
        final int ly = y - 7 * density;
        final int wx = lx + 6 * density;
        final int wy = height - 7 * density;
        canvas.drawLine(lx, ly, wx, wy, linePaint);
    }
    @Override
    public void onIndexDraw(PagerTitleScroller pagerTitleScroller, Canvas canvas, int count, float weight, int offset) {
        super.onIndexDraw(pagerTitleScroller, canvas, count, weight, offset);
        // decorator stays null until initContent runs, so no indicator is drawn before then, while
        // the base drawing in super always happens first.
        if(decorator != null) {
            decorator.setState(pagerTitleScroller, canvas, count, weight);
            decorator.drawIndicator(this);
        }
    }


    @Override
    protected void onLayoutInflated(View root) {
        super.onLayoutInflated(root);
        hostHolder = new HostHolder(root);
    }

    @Override
    protected void initContent() {
        decorator = new PagerIndicator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_host_layout;
    }

    @Override
    public void setFragments(List<PagerTagHost> fragments) {
        super.setFragments(fragments);
        // Replays a count stored by setPagerTagValue while titles were missing: a stored 5 is
        // written to the second title and pendingPosition is reset to 0. A stored 0 or negative
        // value is not replayed.
        if(pendingPosition > 0) {
            setPagerTagValue(pendingPosition);
            pendingPosition = 0;
        }
    }

    public void applySkinToViews() {
        if (hostHolder!= null) {
            hostHolder.lineView.setBackgroundColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_divider_bg_color));
        }
        if(titleViews != null){
            for (int i = 0; i < titleViews.size(); i++) {
                titleViews.get(i).applySkin();
            }
        }
    }
    private int pendingPosition;

    public void incrementPagerTagValue() {
        if (titleViews != null && titleViews.size() > 1) {
            // The check guarantees a second title at index 1. The tag's obj must already
            // hold an Integer, or the cast throws.
            PagerTag pagerTag = titleViews.get(1).getPagerTag();
            pagerTag.obj = (int) pagerTag.obj + 1;
            titleViews.get(1).setPagerTag(pagerTag);
        }
    }

    /**
     * Needs at least two titles; otherwise the count is only remembered for the next setFragments
     * call.
     */
    public void setPagerTagValue(int count) {
        if (titleViews != null && titleViews.size() > 1) {
            PagerTag pagerTag = titleViews.get(1).getPagerTag();
            pagerTag.obj = count;
            titleViews.get(1).setPagerTag(pagerTag);
        } else {
            pendingPosition = count;
        }
    }

    public MovieHostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieHostLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
