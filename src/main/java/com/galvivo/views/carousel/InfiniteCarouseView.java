/*
 * Layout that shows a list of objects as pages of a SpeedViewPager and can auto-advance them.
 * onLayoutInflated builds the adapter, the scaling listener and the handler, so it must run before
 * setData, setLooping or the setters. setData wraps the objects for the adapter, moves to a start
 * position and queues the first tick. Auto-play then alternates between scheduleNext, which
 * advances currPosition and posts message 1 after the interval, and handleMessage, which shows
 * that page and schedules again. onPause and onResume toggle the running flag that both steps
 * check.
 */
package com.galvivo.views.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.base.BaseLayout;
import com.galvivo.base.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.CardItemCallback;

/**
 * 无限轮播View，用ViewPager实现
 */
public class InfiniteCarouseView extends BaseLayout implements ViewPager.OnPageChangeListener, CardItemCallback {
    /**
     * How many times the item list is repeated in the pager: 1 plays it once, 5000 when looping is
     * on.
     */
    private int loopMultiplier = 1;
    /**
     * Auto-play delay in milliseconds; the default -1, or any value up to 0, means no auto-play.
     */
    private int autoPlayInterval = -1;
    private final int fixedCount = 1;

    private int pageMargin = 0;
    private int pagePadding = 0;
    private float pageScale = 1;

    private WeakHandler handler;
    private CarouselCallback carouselCallback;
    private InfiniteViewPagerAdapter pagerAdapter;
    private InfinitePagerListener pagerListener;
    public ViewHolder viewHolder;
    private List<Object> items;

    private boolean running = true;
    /**
     * Pager position for the next tick: scheduleNext moves it one past the shown page, and page
     * selection sets it back to the shown page.
     */
    private int currPosition;

    public InfiniteCarouseView(Context context) {
        super(context);
    }

    public InfiniteCarouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteCarouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until onLayoutInflated creates the handler this reports false, so nothing is scheduled;
     * after that it is true when no tick is pending.
     */
    private boolean isNotScheduled() {
        if (handler == null) {
            return false;
        }
        return !handler.hasMessages(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resume auto play when attached to the window again
        if (isNotScheduled()) {
            scheduleNext(autoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (carouselCallback != null) {
            carouselCallback.onItemScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currPosition = position;
        // The item is picked by pager position modulo item count, e.g. position 2001 with 4 items
        // gives index 1.
        int index = position % pagerAdapter.items.size();
        View view = pagerAdapter.getViewAt(index);
        if (carouselCallback != null) {
            carouselCallback.onItemSelected(view, pagerAdapter.items.get(index));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCardEvent(int event, Object data, AbsCardItemView absCardItemView) {
        if (carouselCallback != null) {
            carouselCallback.onItemBound(event, data);
        }
    }

    @Override
    protected void onReadAttributes(AttributeSet attrs) {
        super.onReadAttributes(attrs);
        // Dimensions are truncated to whole pixels; the defaults are no margin, no padding and
        // scale 1.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.InfiniteCarouseView);
        pageMargin = (int) attributes.getDimension(R.styleable.InfiniteCarouseView_pageMargin, 0);
        pagePadding = (int) attributes.getDimension(R.styleable.InfiniteCarouseView_pagePadding, 0);
        pageScale = attributes.getFloat(R.styleable.InfiniteCarouseView_pageScale, 1f);
        attributes.recycle();
    }

    @Override
    protected void onLayoutInflated(View inflated) {
        loopMultiplier = 1;
        viewHolder = new ViewHolder(inflated);

        pagerAdapter = new InfiniteViewPagerAdapter(this, this);
        pagerListener = new InfinitePagerListener(pagerAdapter, this);
        pagerListener.setMinScale(pageScale);

        pagerAdapter.setScale(pageScale);
        pagerAdapter.setLoopCount(loopMultiplier);

        // Three pages kept on each side match the adapter's window of recorded views around the
        // current position.
        viewHolder.viewPager.setOffscreenPageLimit(3);
        viewHolder.viewPager.setAdapter(pagerAdapter);
        viewHolder.viewPager.setPadding(pagePadding, 0, pagePadding, 0);
        viewHolder.viewPager.setPageMargin(pageMargin);
        // By default this view itself listens, so pages are not rescaled while scrolling.
        useInfiniteListener(false);
        handler = new WeakHandler(this);
    }

    public void setLooping(boolean looping) {
        // setData derives its start position from this value, so call this first for the start to
        // land inside the repeated range.
        loopMultiplier = looping ? 5000 : 1;
        pagerAdapter.setLoopCount(loopMultiplier);
    }

    public void useInfiniteListener(boolean infinite) {
        viewHolder.viewPager.setOnPageChangeListener(infinite ? pagerListener : this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.infinite_carouse_view;
    }

    public SpeedViewPager getViewPager() {
        return viewHolder.viewPager;
    }

    public CardItemView createItemView(CardItemData data) {
        return carouselCallback.createItemView(data);
    }

    /**
     * Wraps to the first page after the last, e.g. with 4 pages position 3 goes to 0.
     */
    public void scrollToNext(boolean scroll) {
        currPosition += 1;
        if (currPosition >= pagerAdapter.getCount()) {
            currPosition = 0;
        }
        viewHolder.viewPager.setCurrentItem(currPosition, scroll);
    }

    public void setData(List<Object> data, int intervalMs) {
        this.items = data;
        autoPlayInterval = intervalMs;
        List<CardItemData> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CardItemData itemData = new CardItemData(0, data.get(i));
            itemData.position = i;
            items.add(itemData);
        }
        pagerAdapter.setItems(items);
        pagerAdapter.notifyDataSetChanged();
        // Starts a tenth of the way into the repeated range: 4 items with looping give 4 × 500 =
        // 2000, while without looping 1/10 is 0, so it starts at 0.
        currPosition = items.size() * (loopMultiplier / 10);
        viewHolder.viewPager.setCurrentItem(currPosition, false);
        if (isNotScheduled()) {
            scheduleNext(intervalMs);
        }
    }

    protected void scheduleNext(int intervalMs) {
        if (intervalMs > 0 && running) {
            autoPlayInterval = intervalMs;
            // The target is advanced before posting and any pending tick is removed, so at most
            // one tick is queued and it knows which page to show.
            currPosition += 1;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, intervalMs);
        }
    }

    public int getCurrPosition() {
        return currPosition;
    }

    /**
     * Holds the view only weakly, so a queued delayed tick does not keep the view reachable; once
     * the view is gone the tick is dropped.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<InfiniteCarouseView> viewRef;

        public WeakHandler(InfiniteCarouseView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().handleMessage(msg);
            }
        }
    }

    private void handleMessage(Message msg) {
        if (running == true) {
            // Example with 4 pages and no looping: after page 3 the target becomes 4, so the pager
            // jumps back to 0.
            if (currPosition >= pagerAdapter.getCount()) {
                // 超出页数时不使用动画
                currPosition = 0;
                viewHolder.viewPager.setCurrentItem(currPosition, false);
            } else {
                viewHolder.viewPager.setCurrentItem(currPosition, true);
            }
            scheduleNext(autoPlayInterval);
        }
    }

    public void onPause() {
        running = false;
        if (handler != null) {
            // Removing the pending tick stops auto-play at once rather than after the next delay.
            handler.removeMessages(1);
        }
    }

    public void onResume() {
        running = true;
        if (isNotScheduled()) {
            scheduleNext(autoPlayInterval);
        }
    }

    static class ViewHolder {
        public SpeedViewPager viewPager;

        ViewHolder(View itemView) {
            viewPager = itemView.findViewById(R.id.view_pager);
        }
    }

    public void setCarouseAdapter(CarouselCallback carouselAdapter) {
        this.carouselCallback = carouselAdapter;
    }

    public void setCurrPosition(int position) {
        // Called by InfinitePagerListener so the auto-play target follows swipes.
        this.currPosition = position;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        viewHolder.viewPager.setPageMargin(pageMargin);
    }

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
        viewHolder.viewPager.setPadding(pagePadding, 0, pagePadding, 0);
    }

    /**
     * 缩放基数
     */
    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
        // The listener uses the scale while scrolling; the adapter applies it only to pages it
        // creates from now on.
        pagerListener.setMinScale(pageScale);
        pagerAdapter.setScale(pageScale);
    }

    public void setTouchScrollable(boolean scrollable) {
        viewHolder.viewPager.setTouchScrollable(scrollable);
    }
}
