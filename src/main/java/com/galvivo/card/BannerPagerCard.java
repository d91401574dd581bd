/*
 * Hosts a looping InfiniteCarouseView of banner pages inside a RectRelativeLayout whose ratio
 * tracks the computed banner height. Each page is a FeedCarouseImageCardImpl built from the
 * layout's current rate and bannerRadius. Each selected page posts a SizeHolder with tagPagePos
 * and the item's position to the default EventBus. Data comes through setBannerList, not bindData.
 * Geometry comes from setBannerRate, which derives page height, margin and padding from the screen
 * width and does nothing before inflation has created the ViewHolder.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.data.SizeHolder;
import app.format.ScreenUtils;
import app.format.ViewTreeWalker;
import app.gif.LoaderHolder;
import app.player2.CardDataBinder;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.adapter.core.CardItemView;
import com.galvivo.request.net.data.ConfigIndexCarousel;
import com.galvivo.views.carousel.CarouselCallback;
import com.galvivo.views.carousel.InfiniteCarouseView;
import com.galvivo.views.widgets.RectRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BannerPagerCard extends AbsCardItemView implements CardDataBinder {
    private ViewHolder viewHolder;
    private int tagPagePos;
    /**
     * Read each time a page view is created, so a change affects only pages created afterwards.
     */
    private int bannerRadius = 8;

    public BannerPagerCard(Context context, boolean editable) {
        super(context, editable);
    }

    public BannerPagerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerPagerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_view_pager_card_impl;
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new ViewHolder(view);
        // Runs after the holder exists, since setBannerRate returns early without it. Passing 0
        // selects the default ratio for the editable flag.
        setBannerRate(0f);
        viewHolder.carouselView.useInfiniteListener(true);
        viewHolder.carouselView.setLooping(true);
        viewHolder.carouselView.setCarouseAdapter(new CarouselCallback() {
            @Override protected CardItemView createItemView(CardItemData item) {
                // Each page captures the layout rate and radius at the moment it is created.
                return new FeedCarouseImageCardImpl(BannerPagerCard.this.getContext(),viewHolder.rectLayout.getRate(),bannerRadius);
            }

            @Override protected void onItemScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                super.onItemScrolled(pos, positionOffset, positionOffsetPixels);
            }

            @Override protected void onItemSelected(View v, CardItemData item) {
                super.onItemSelected(v, item);
                // A null item posts nothing.
                if (item == null) return;
                // tagPagePos is sent with the page position so that a receiver can tell which
                // banner card changed page.
                EventBus.getDefault().post(new SizeHolder(tagPagePos, item.getPosition()));
            }
        });
    }

    @Override public void onRefresh() {
        // do nothing
    }

    /**
     * Left empty: banner content arrives through setBannerList.
     */
    @Override public void bindData(CardItemData data) {
    }

    /**
     * Requires onViewInflated to have run, since only the carousel, not viewHolder, is
     * null-checked.
     */
    public void pauseCarousel(){
        if(viewHolder.carouselView!=null){
            viewHolder.carouselView.onPause();
        }
    }

    public void setBannerList(ArrayList<ConfigIndexCarousel.ListBean> list,boolean isCorousel,int viewPagerWaitTime) {
        // A null or empty list hides the whole card; a non-empty list shows it.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ArrayList<Object> picList = new ArrayList<>();
            int size = list.size();
            // Every cover is preloaded up front, so pages shown later can use the image already
            // fetched.
            for (int i = 0; i < size; i++) {
                picList.add(list.get(i));
                WeakReference<Context> weakReference = new WeakReference<>(getContext());
                LoaderHolder.getLoader().preloadCover(weakReference.get() ,list.get(i).getCover());
            }
            // The wait time is given in seconds and sent in milliseconds, so 5 becomes 5000. When
            // isCorousel is false, 0 is passed.
            viewHolder.carouselView.setData(picList,isCorousel ? viewPagerWaitTime*1000:0);
        }
    }

    public void resumeCarousel(){
        if(viewHolder.carouselView!=null){
            viewHolder.carouselView.onResume();
        }
    }

    public void setBannerRadius(int radius) {
        this.bannerRadius = radius;
    }

    /**
     * A ratio of height to image width sets the banner height and the page spacing. Example, not
     * editable, screen 1080, sideMargin 24, rate 1.35: padding 86.4 gives width 859.2 and height
     * 1159.92. That exceeds 1080, so the width shrinks to 800, padding becomes 116 and the height
     * becomes 1080.
     */
    public void setBannerRate(float rate) {
        if (viewHolder == null || viewHolder.rectLayout == null) {
            return;
        }
        // 0 means no ratio was given, and the editable flag picks the default.
        if (rate == 0) {
            rate = editable ? 0.6f : 1.35f;
        }
        //屏幕宽度
        int screenWidth = ScreenUtils.getWidth();
        //左右边距
        int sideMargin = scale * 8;
        float sidePadding = (editable ? 0.05f : 0.08f) * screenWidth;
        float imageWidth = screenWidth - (sideMargin + sidePadding) * 2.0f;
        if (!editable) {
            //计算图片缩放时的占比
            float scalePercent = 1.0f - 0.84f;
            float imageHeight = imageWidth * rate;
            float scalePadding = imageWidth * scalePercent / 2.0f;
            // height capped at the screen width: shrink the width to keep the rate
            if (imageHeight > screenWidth) {
                float maxWidth = screenWidth / rate;
                sidePadding = (screenWidth - maxWidth - sideMargin * 2) / 2.0f;
                scalePadding = maxWidth * scalePercent / 2.0f;
                imageHeight = screenWidth;
            }
            // The layout ratio is height over screen width. In the example above it is 1080/1080 =
            // 1.0.
            float rateRect = imageHeight / screenWidth;
            viewHolder.rectLayout.setmRate(rateRect);
            int height = (int) imageHeight;
            ViewTreeWalker.setViewHeight(viewHolder.carouselView, height);
            // The margin can be negative. In the example, 24 - 64 = -40, which pulls the shrunken
            // neighbours back toward the centre page.
            viewHolder.carouselView.setPageMargin((int) (sideMargin - scalePadding));
            // In the example, the page padding is 24 + 116 = 140.
            viewHolder.carouselView.setPagePadding((int) (sideMargin+sidePadding));
            viewHolder.carouselView.setPageScale(0.84f);
        } else {
            // The editable path skips the scale padding. Example, screen 1080, sideMargin 24, rate
            // 0.6: padding 54 gives width 924 and height 554.
            float imageHeight = imageWidth * rate;
            if (imageHeight > screenWidth) {
                sidePadding = (screenWidth - screenWidth / rate - sideMargin * 2) / 2.0f;
                imageHeight = screenWidth;
            }
            float rateRect = imageHeight / screenWidth;
            viewHolder.rectLayout.setmRate(rateRect);
            int height = (int) imageHeight;
            ViewTreeWalker.setViewHeight(viewHolder.carouselView, height);
            viewHolder.carouselView.setPageMargin(sideMargin);
            viewHolder.carouselView.setPagePadding((int) (sideMargin+sidePadding));
        }
    }

    /**
     * Stored for the SizeHolder event sent when a page is selected.
     */
    public void setTagPagePos(int pos) {
        this.tagPagePos = pos;
    }

    static class ViewHolder {
        InfiniteCarouseView carouselView;
        RectRelativeLayout rectLayout;

        ViewHolder(View view) {
            carouselView = view.findViewById(R.id.carouse_view);
            rectLayout = view.findViewById(R.id.rect_layout);
        }

    }

}
