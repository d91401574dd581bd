/*
 * Builds the feed's search bar card, whose search text scrolls through a list of words. Inflation
 * looks up the child views, sets this card as the click handler for the download and history
 * buttons and as the scroll text callback, and reads the search-word config once. If the system
 * config turns search off, the card hides itself. Each time the card is attached, the configured
 * words become scroll items that start at a random index. The gradientEnabled flag set by
 * refreshSkin decides which of two skins reset() later reapplies. Clicks open the search page, the
 * cached video list or the filter page.
 */
package com.galvivo.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.FragmentFilterAll;
import com.galvivo.module.search.ActivitySearch;
import com.galvivo.request.net.data.SearchWords;
import com.galvivo.request.net.data.SystemConfig;
import com.galvivo.views.scroll_text.ScrollItem;
import com.galvivo.views.scroll_text.ScrollTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.config.GlobalConfigManager;
import app.format.CollectionUtils;
import app.player2.AppContext;
import app.player2.DownloadNavigator;
import app.player2.OnEventCallback;
import app.player2.ShapeDrawablesKt;

import app.animation.AnimationUtils;
import skin.SkinManager;

public class FeedSearchLayoutCardImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback {

    /**
     * Holds the child views. It is set in onViewInflated, so the skin methods and
     * onAttachedToWindow need inflation to have run first.
     */
    private SearchLayoutViews views;
    /**
     * May be null when the config key is absent, because null is passed as the default.
     * onAttachedToWindow checks for this.
     */
    private SearchWords searchConfig;
    private int layoutStyle = 0;
    private int typeId = 0;
    /**
     * Only refreshSkin writes this flag, and reset() reads it. It stays false until refreshSkin is
     * called, so reset() applies the plain skin by default.
     */
    private boolean gradientEnabled = false;

    @Override
    public void bindData(CardItemData itemData) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_search_layout_impl;
    }

    @Override
    protected void onViewInflated(final View root) {
        views = new SearchLayoutViews(root);
        views.downloadButton.setOnClickListener(this);
        views.historyButton.setOnClickListener(this);
        views.scrollTextView.setCallback(this);
        searchConfig = GlobalConfigManager.getInstance().getConfig("config.search.words", SearchWords.class, null);

        SystemConfig systemConfig = SystemConfig.loadSystemConfig();
        // A missing system config leaves the card visible. Only a config that explicitly disables
        // search hides it.
        if (systemConfig != null && !systemConfig.isSearchEnabled()) {
            setVisibility(View.GONE);
        }
    }


    @Override
    public void reset() {
        super.reset();

        // reset() restores the skin chosen by the last refreshSkin call, so a recycled card looks
        // the same as before it was reset.
        if (gradientEnabled) {
            applySkin();
        } else {
            applyPlainSkin();
        }
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.galvivo.bird.R.styleable.FeedSearchLayoutCardImpl);
            // Reads the first attribute of the styleable into layoutStyle. It stays 0 when the
            // attribute is absent or attrs is null.
            layoutStyle = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    /**
     * The plain skin uses a generated search-bar background and the skin's search text color, at
     * 0.9 alpha.
     */
    private void applyPlainSkin() {
        views.searchLayout.setBackground(ShapeDrawablesKt.createSearchBarBackground());
        int searchTextColor = SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_home_search_text_color);
        views.scrollTextView.setFontColor(searchTextColor);
        views.scrollTextView.setAlpha(0.9f);
    }

    private void applySkin() {
        // Even when the gradient skin is requested, it falls back to the plain skin whenever this
        // skin switch is on.
        if (SkinManager.getInstance().isSwitchOn(R.id.skin_home_immersive_gradient_switch)) {
            applyPlainSkin();
            return;
        }
        views.searchLayout.setBackgroundResource(R.drawable.xml_search_layout_bg);
        views.scrollTextView.setFontColor(AppContext.getThemedColor(com.kwad.sdk.R.color.white));
        views.scrollTextView.setAlpha(0.9f);
    }


    /**
     * Stores the flag first so a later reset() can use it. Without forceRefresh, the plain skin is
     * applied right away whatever the flag says. For example, refreshSkin(true, false) shows the
     * plain skin now, but the next reset() goes through applySkin.
     */
    public void refreshSkin(boolean gradientEnable, boolean forceRefresh) {
        gradientEnabled = gradientEnable;
        if (forceRefresh) {
            if (gradientEnable) {
                applySkin();
            } else {
                applyPlainSkin();
            }
        } else {
            applyPlainSkin();
        }
    }

    @Override
    public void onEvent(int event, Object data) {
        // The event code is ignored. Any callback that carries a ScrollItem opens the search page.
        if (data instanceof ScrollItem) {
            ActivitySearch.startSearch(getContext());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // With no config or no words, no items are set. The try/catch only prints any
            // exception, so attaching never fails here.
            if (searchConfig == null || CollectionUtils.isEmpty(searchConfig.getWords())) return;
            List<ScrollItem> list = new ArrayList<>();
            for (int i = 0; i < searchConfig.getWords().size(); i++) {
                String redirect = searchConfig.getWords().get(i);
                list.add(new ScrollItem(searchConfig.getWords().get(i)));
            }

            Random random = new Random();
            // The list is known to be non-empty, so nextInt is always given a bound of at least 1.
            // With 5 words, startIndex is between 0 and 4. A new start is picked on every attach.
            int startIndex = random.nextInt(list.size());
            views.scrollTextView.setItems(list, startIndex, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // These are three separate id checks on the same view. A given view id matches at most one
        // of them.
        if (v.getId() == R.id.layout_search) {
            ActivitySearch.startSearch(getContext());
        }
        if (v.getId() == R.id.iv_download) {
            AnimationUtils.playClickAnimation(v);
            DownloadNavigator.openCacheVideoList(getContext());
        }
        if (v.getId() == R.id.iv_history) {
            AnimationUtils.playClickAnimation(v);
            // Opens the filter page with the typeId from setTypeId, which is 0 if it was never
            // set.
            FragmentFilterAll.launch(getContext(), typeId, null);
        }
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Looks up the child views once after inflation so later calls do not search the view tree
     * again.
     */
    static class SearchLayoutViews {
        ImageView searchIcon;
        ScrollTextView scrollTextView;
        RelativeLayout searchLayout;
        ImageView downloadButton;
        ImageView historyButton;

        SearchLayoutViews(View rootView) {
            searchIcon = rootView.findViewById(R.id.tv_icon);
            scrollTextView = rootView.findViewById(R.id.scroll_text_view);
            searchLayout = rootView.findViewById(R.id.layout_search);
            downloadButton = rootView.findViewById(R.id.iv_download);
            historyButton = rootView.findViewById(R.id.iv_history);
        }
    }

    public FeedSearchLayoutCardImpl(Context context) {
        super(context);
    }

    public FeedSearchLayoutCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedSearchLayoutCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
