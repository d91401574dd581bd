/*
 * Pager adapter that repeats the item list loopCount times and maps each pager position to an item
 * by position modulo item count. Each page view is built through the carousel's callback, given
 * the carousel as event listener, bound to its item and set to the base scale. Page views are also
 * kept in a map keyed by pager position, which the scroll listener and page selection read.
 */
package com.galvivo.views.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.CardItemCallback;

/**
 * InfiniteCarouseView内部使用的adapter
 */
public class InfiniteViewPagerAdapter extends PagerAdapter {
    private LinkedHashMap<Integer, View> views = new LinkedHashMap<>();
    private CardItemCallback eventListener;
    private InfiniteCarouseView carousel;
    private int loopCount = 1;
    private float scale = 1f;
    public List<CardItemData> items = new ArrayList<>();

    public InfiniteViewPagerAdapter(InfiniteCarouseView carousel, CardItemCallback eventListener) {
        this.carousel = carousel;
        this.eventListener = eventListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; its map entry stays until recordView prunes it.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // E.g. 4 items looped 5000 times give 20000 pages; an empty list gives 0.
        return items.size() * loopCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private void scaleView(View v, float scale) {
        if (v == null) {
            return;
        }
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int index = position % items.size();
        CardItemView view = carousel.createItemView(items.get(index));
        // 记录view，超出数据量时只保留当前page及左右各三page的view
        recordView(position, view);
        container.addView(view.getView());
        view.setBaseEventImpl(eventListener);
        view.bindData(items.get(index));
        scaleView(view.getView(), scale);
        // The root view is the page key, matching the identity check in isViewFromObject.
        return view.getView();
    }

    private void recordView(int position, CardItemView view) {
        Iterator<Map.Entry<Integer, View>> it = views.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, View> entry = it.next();
            // Pruning runs only while the map holds more views than there are items, and it keeps
            // entries within three positions of the carousel's current one; e.g. with 4 items, 5
            // recorded and current 2000, keys outside 1997 to 2003 are dropped until 4 remain.
            if (views.entrySet().size() > items.size()) {
                if (entry.getKey() != carousel.getCurrPosition()
                        && entry.getKey() != carousel.getCurrPosition() - 1
                        && entry.getKey() != carousel.getCurrPosition() + 1
                        && entry.getKey() != carousel.getCurrPosition() - 2
                        && entry.getKey() != carousel.getCurrPosition() + 2
                        && entry.getKey() != carousel.getCurrPosition() - 3
                        && entry.getKey() != carousel.getCurrPosition() + 3) {
                    it.remove();
                }
            }
        }
        views.put(position, view.getView());
    }

    public View getViewAt(Integer position) {
        return views.get(position);
    }

    public Map<Integer, View> getViews() {
        return views;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setItems(List<CardItemData> items) {
        // Only swaps the list; the caller must call notifyDataSetChanged, as setData does.
        this.items = items;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
