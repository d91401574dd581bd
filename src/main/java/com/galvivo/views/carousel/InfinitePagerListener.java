/*
 * Page-change listener that, as the pager scrolls, scales the page being left and the one coming
 * in between the minimum scale and full size. It shrinks the other recorded pages to the minimum
 * and then hands every callback on to the carousel. On selection it also stores the new position
 * in the carousel before forwarding.
 */
package com.galvivo.views.carousel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager页面切换监听，用于作一些scale效果
 */
public class InfinitePagerListener implements ViewPager.OnPageChangeListener {

    private float lastOffset;
    private float minScale = 1f;
    private int currentPage;
    private InfiniteCarouseView carousel;
    private InfiniteViewPagerAdapter pagerAdapter;

    public InfinitePagerListener(InfiniteViewPagerAdapter pagerAdapter, InfiniteCarouseView carousel) {
        this.pagerAdapter = pagerAdapter;
        this.carousel = carousel;
    }

    private void scaleView(View v, float offset) {
        if (v == null) {
            return;
        }
        // Linear between minScale at offset 0 and full size at offset 1; e.g. minScale 0.8 and
        // offset 0.5 give 0.9.
        float scale = minScale + (offset * (1 - minScale));

        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    private void updateScales(int position, float offset, boolean leftwards) {
        if (pagerAdapter.getViews() == null) {
            return;
        }
        if (leftwards) {
            // Views come from the adapter's map keyed by pager position; a position with no
            // recorded view yields null, which scaleView skips.
            scaleView(pagerAdapter.getViews().get(position - 1), offset);
        } else {
            scaleView(pagerAdapter.getViews().get(position + 1), offset);
        }
        scaleView(pagerAdapter.getViews().get(position), 1 - offset);

        for (int i = 0; i < pagerAdapter.getViews().size(); i++) {
            if (i != position - 1 && i != position + 1 && i != position) {
                scaleView(pagerAdapter.getViews().get(i), 0);
            }
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        carousel.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (lastOffset == 0) {
            lastOffset = offset;
        }
        boolean leftwards = offsetPixels - lastOffset < 0;
        lastOffset = offset;
        updateScales(position, offset, leftwards);
        carousel.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        carousel.setCurrPosition(position);
        carousel.onPageSelected(position);
    }
}
