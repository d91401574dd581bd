/*
 * Renders one home-feed section: a title, "more"/refresh buttons and a body of movie items whose
 * layout depends on the card style. bindData reads the SectionsCardInfo, drops the body view left
 * by the previous bind, builds an empty body for the style (a grid for styles 1–3, a horizontal
 * scroll row for 4–5, a single feed view for 6–7) and sets movieCount. onRefresh then takes up to
 * that many movies from the card and fills the body that bindData built. So bindData must run
 * before onRefresh can show anything. The refresh button calls onRefresh again, and the other
 * clickable buttons open the full movie list for the section.
 */
package com.galvivo.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.feed.ActivityMoreMovieList;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.SectionsCardInfo;
import com.galvivo.views.widgets.CustomGridView;
import com.galvivo.views.widgets.TextDrawableView;

import java.util.List;

import app.player2.AppContext;
import app.player2.CardDataBinder;
import app.player2.LayoutConfig;

import skin.SkinManager;

import callback.DynamicDataCallback;

/**
 * 电影章节列表
 */

public class MovieDynamicCardImpl extends AbsCardItemView implements View.OnClickListener, CardDataBinder, DynamicDataCallback {

    private ViewHolder viewHolder;
    private SectionsCardInfo cardInfo;
    private CustomGridView gridView;
    private LinearLayout horizontalContainer;
    private FeedIndexDynamicItemViewCard4 feedCardView;
    public OnDynamicDataLoadListener dataLoadListener;

    /**
     * Passed to cardInfo.getMovieList on each refresh. bindData recomputes it from the style and
     * the card's max row count, so 5 only holds until the first bind.
     */
    private int movieCount = 5;
    /**
     * Incremented by each refresh click that gets past the refreshing check.
     */
    private int pageIndex = 1;
    /**
     * While true, refresh clicks return without refreshing.
     */
    private boolean refreshing = false;

    public MovieDynamicCardImpl(Context context) {
        super(context);
    }

    /**
     * Adds a body view to the root RelativeLayout, full width and wrapping its height, placed
     * below the title. Spacing is multiples of scale: a top margin of 6 and a horizontal inset of
     * 10. A null view is ignored.
     */
    private void addToContainer(View view) {
        if (view == null) return;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
        layoutParams.topMargin = scale * 6;
        // Turns off clipping so item content that extends past the container's bounds is still
        // drawn.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
            ((ViewGroup) view).setClipToPadding(false);
        }
        int padding = scale * 10;
        // A grid is inset with outer margins, while any other view keeps full width and takes the
        // inset as left and right padding.
        if (view instanceof CustomGridView) {
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
        } else
            view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        viewHolder.rootLayout.addView(view, layoutParams);
    }


    /**
     * Clears the grid and adds one item view per movie. Style 2 uses FeedIndexDynamicItemViewCard1
     * and style 3 uses FeedIndexDynamicItemViewCard2. Any other style, which in practice is style
     * 1, uses the PadVer item.
     */
    private void bindGridCards(List<DramaBean> moviesList) {
        FeedIndexDynamicItemViewCardForPadVer gridItemImpl;
        gridView.removeAllViews();

        for (int i = 0; i < moviesList.size(); i++) {
            switch (cardInfo.getCardStyle()) {
                case 2:
                    gridItemImpl = new FeedIndexDynamicItemViewCard1(getContext());
                    break;
                case 3:
                    gridItemImpl = new FeedIndexDynamicItemViewCard2(getContext());
                    break;
                default:
                    gridItemImpl = new FeedIndexDynamicItemViewCardForPadVer(getContext());
                    break;
            }
            // Each item is attached to the grid before its data is bound.
            gridView.addView(gridItemImpl);
            gridItemImpl.bindData(new CardItemData(moviesList.get(i)));
        }
    }

    private void bindHorizontalCards(List<DramaBean> moviesList, int colCount) {
        int size = moviesList.size();
        horizontalContainer.removeAllViews();
        MovieItemCardImpl movieItemImpl;
        // Item width in pixels; on wide screens it becomes a sixth of the screen less 20, e.g.
        // (1280 - 40) / 2 / 3 = 206, used as is.
        int width = scale * 170;
        if (LayoutConfig.getInstance().isWideScreen())
            width = (getScreenWidth() - 40) / 2 / 3;

        // A single row is used when the card allows one row or has at most 5 movies; each item
        // then takes one slot of the horizontal container.
        if (colCount == 1 || size <= 5) {
            for (int j = 0; j < moviesList.size(); j++) {
                if (cardInfo.getCardStyle() == 4)
                    movieItemImpl = new MovieItemCardOfPortraitImpl(getContext());
                else
                    movieItemImpl = new MovieItemCardOfHorizonImpl(getContext());
                // Style 4 items get a fixed width of scale * 140, and other styles get the width
                // computed above.
                horizontalContainer.addView(movieItemImpl, new LinearLayout.LayoutParams(cardInfo.getCardStyle() == 4 ? scale * 140 : width, -1));
                movieItemImpl.bindData(new CardItemData(moviesList.get(j)));
            }
        } else {
            // realColCount is ceil(size / 5), capped at the card's max rows. Example: with 12
            // movies and colCount 2, 12/5 = 2 plus 1 for the remainder gives 3, capped to 2.
            // Columns then take items 0–1, 2–3, 4–5, 6–7 and 8–9, so items 10 and 11 are not
            // shown.
            int realColCount = size / 5 + (size % 5 == 0 ? 0 : 1);
            realColCount = colCount >= realColCount ? realColCount : colCount;
            // five vertical columns, each holding up to realColCount items
            for (int i = 0; i < 5; i++) {
                LinearLayout columnLayout = new LinearLayout(getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                int index = i * realColCount;
                // Stops at the last movie, so trailing columns can end up short or empty. Example:
                // with 12 movies and realColCount 3, column 4 would start at index 12 and stays
                // empty.
                for (int cur = index; cur < index + realColCount && cur <= size - 1; cur++) {
                    if (cardInfo.getCardStyle() == 4)
                        movieItemImpl = new MovieItemCardOfPortraitImpl(getContext());
                    else
                        movieItemImpl = new MovieItemCardOfHorizonImpl(getContext());
                    movieItemImpl.bindData(new CardItemData(moviesList.get(cur)));
                    // In the multi-row layout, style 4 uses a narrower column width: scale * 100,
                    // or a tenth of the screen width less 40 on wide screens. Other styles keep
                    // the single-row width.
                    int columnWidth = scale * 100;
                    if (LayoutConfig.getInstance().isWideScreen())
                        columnWidth = (getScreenWidth() - 40) / 2 / 5;
                    columnLayout.addView(movieItemImpl, new LinearLayout.LayoutParams(cardInfo.getCardStyle() == 4 ? columnWidth : width, -1));
                }
                horizontalContainer.addView(columnLayout);
            }
        }
    }

    /**
     * Styles 6 and 7 bind the whole list to the one feed view instead of creating a view per
     * movie.
     */
    private void bindFeedCards(List<DramaBean> moviesList) {
        feedCardView.bindData(new CardItemData(moviesList));
    }

    /**
     * Returns the default display's width in physical pixels, unaffected by scale.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.movie_grid_dynamic_card_impl;
    }

    @Override
    protected void onViewInflated(View itemView) {

        // reset applies the skin colours before the listeners are attached. The final onRefresh
        // returns at once if no card has been bound yet.
        viewHolder = new ViewHolder(itemView);
        viewHolder.moreButton.setText("更多");
        viewHolder.moreDrawableButton.setText("更多");
        reset();
        viewHolder.moreButton.setOnClickListener(this);
        viewHolder.refreshButton.setOnClickListener(this);
        onRefresh();

    }

    @Override
    public void reset() {
        //reset skin
        int textColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_subtitle_text_color);
        viewHolder.moreDrawableButton.setDrawableColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_subtitle_text_color));
        viewHolder.moreDrawableButton.setTextColor(textColor);
    }

    @Override
    public void bindData(CardItemData itemData) {
        // A missing card or an empty vod list hides the whole section and skips building any body.
        cardInfo = (SectionsCardInfo) itemData.getData();

        if (cardInfo == null || cardInfo.getVodList() == null || cardInfo.getVodList().isEmpty()) {
            setVisibility(GONE);
            return;

        }
        // When the card shows an arrow, the drawable "more" button takes the card's more text if
        // it is not empty and becomes clickable; otherwise that button is hidden.
        if (cardInfo.showArrow()) {
            String more = cardInfo.getMoreText();
            if (!TextUtils.isEmpty(more)) {
                viewHolder.moreDrawableButton.setText(more);
            }
            viewHolder.moreDrawableButton.setOnClickListener(this);
        } else {
            viewHolder.moreDrawableButton.setVisibility(View.GONE);
        }
        viewHolder.titleView.setText(cardInfo.getSectionName());

        // Each call removes the child added by an earlier bind and adds a new one under the title.
        if (gridView != null) viewHolder.rootLayout.removeView(gridView);
        if (horizontalContainer != null && horizontalContainer.getParent() != null)
            viewHolder.rootLayout.removeView((View) horizontalContainer.getParent());
        if (feedCardView != null) viewHolder.rootLayout.removeView(feedCardView);
        // Example with getMaxRow() = 2: style 1 asks for 6 movies, styles 2 and 3 ask for 4, and
        // styles 4/5 ask for 12 on wide screens and 10 otherwise. Styles 6/7 keep the previous
        // movieCount.
        switch (cardInfo.getCardStyle()) {
            case 1:
                gridView = new CustomGridView(getContext());
                gridView.setGridRate(1.6f);
                gridView.setRawCount(3);
                movieCount = cardInfo.getMaxRow() * 3;
                addToContainer(gridView);
                break;
            case 2:
                gridView = new CustomGridView(getContext());
                gridView.setGridRate(1.15f);
                gridView.setRawCount(2);
                movieCount = cardInfo.getMaxRow() * 2;
                addToContainer(gridView);
                break;
            case 3:
                gridView = new CustomGridView(getContext());
                gridView.setGridRate(0.73f);
                gridView.setRawCount(2);
                movieCount = cardInfo.getMaxRow() * 2;
                addToContainer(gridView);
                break;
            case 4:
            case 5:
                setClipToPadding(false);
                setClipChildren(false);
                horizontalContainer = new LinearLayout(getContext());
                horizontalContainer.setOrientation(LinearLayout.HORIZONTAL);
                horizontalContainer.setClipToPadding(false);
                horizontalContainer.setClipChildren(false);
                if (LayoutConfig.getInstance().isWideScreen())
                    movieCount = cardInfo.getMaxRow() * 6;
                else
                    movieCount = cardInfo.getMaxRow() * 5;
                // The row sits inside a HorizontalScrollView. Because of that, the scroll view's
                // parent is what gets removed on the next bind, and not the row itself.
                HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
                scrollView.setClipToPadding(false);
                scrollView.setClipChildren(false);
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.addView(horizontalContainer, new FrameLayout.LayoutParams(-1, -2));
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                addToContainer(scrollView);
                break;
            case 6:
            case 7:
                setClipToPadding(false);
                setClipChildren(false);
                feedCardView = new FeedIndexDynamicItemViewCard4(getContext());
                feedCardView.setClipToPadding(false);
                feedCardView.setClipChildren(false);
                feedCardView.setCardStyle(cardInfo.getCardStyle() == 7);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.setMargins(-10 * scale, 0, -10 * scale, 0);
                addToContainer(feedCardView);
                break;
            // Styles outside 1–7 hide the section and return before it is made visible again.
            default:
                setVisibility(GONE);
                return;
        }
        setVisibility(VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Refresh clicks re-run onRefresh. Any other click that reaches here comes from the text
        // or drawable "more" button and opens the full list for the current card.
        if (v.getId() == R.id.tv_refresh) {
            if (refreshing) return;
            pageIndex += 1;
            onRefresh();
        } else {
            ActivityMoreMovieList.start(getContext(), cardInfo);
        }
    }

    @Override
    public void onRefresh() {
        // Applies the same empty-card check as bindData. The switch has no default branch, so it
        // relies on bindData having built the matching body for the style.
        if (cardInfo == null || cardInfo.getVodList() == null || cardInfo.getVodList().isEmpty()) {
            return;
        }
        List<DramaBean> moviesList = cardInfo.getMovieList(movieCount);
        if (moviesList == null || moviesList.isEmpty()) {
            return;
        }
        switch (cardInfo.getCardStyle()) {
            case 1:
            case 2:
            case 3:
                bindGridCards(moviesList);
                break;
            case 4:
            case 5:
                bindHorizontalCards(moviesList, cardInfo.getMaxRow());
                break;
            case 6:
            case 7:
                bindFeedCards(moviesList);
                // A new layout pass is requested after the feed view receives its list.
                requestLayout();
                break;
        }
        setVisibility(VISIBLE);

    }

    /**
     * Simple mode shows only the drawable "more" button. Otherwise the text "more" and refresh
     * buttons are shown and the drawable button is hidden.
     */
    protected void setMoreStyle(boolean simple) {
        viewHolder.moreButton.setVisibility(simple ? View.GONE : View.VISIBLE);
        viewHolder.refreshButton.setVisibility(simple ? View.GONE : View.VISIBLE);
        viewHolder.moreDrawableButton.setVisibility(simple ? View.VISIBLE : View.GONE);
    }

    public void setOnDynamicDataLoadListener(OnDynamicDataLoadListener l) {
        this.dataLoadListener = l;
    }

    public MovieDynamicCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieDynamicCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the header views once. The inflated root must be a RelativeLayout, because body
     * views are added to it with RelativeLayout rules.
     */
    static class ViewHolder {

        TextView titleView;
        TextView moreButton;
        TextDrawableView moreDrawableButton;
        TextView refreshButton;
        RelativeLayout rootLayout;

        ViewHolder(View rootView) {
            titleView = rootView.findViewById(R.id.tv_title);
            moreButton = rootView.findViewById(R.id.tv_more);
            moreDrawableButton = rootView.findViewById(R.id.tv_more_2);
            refreshButton = rootView.findViewById(R.id.tv_refresh);
            rootLayout = (RelativeLayout) rootView;
        }
    }

    public interface OnDynamicDataLoadListener {

    }

}
