/*
 * Builds the search history page. When a search feed ad id is configured, it loads a feed ad and
 * keeps reloading it until the ad container is at least 10 pixels tall. A check one second after
 * loading decides whether to start a Timer. Each tick hops to the main thread to measure the
 * container, then reloads the ad or cancels the timer. onDestroyView clears both the timer and the
 * pending first check.
 */
package com.galvivo.module.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ddantxjia.android.R;
import com.galvivo.base.BaseFragment;
import com.galvivo.card.SearchHistoryCardImpl;
import com.galvivo.card.SearchRecommendCardImpl;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdsManager;

import app.thread.MainHandler;

public class FragmentSearchHistory extends BaseFragment implements View.OnClickListener {

    private SearchHistoryViews historyViews;
    private Timer refreshTimer;
    /**
     * Held as one instance so onDestroyView can remove exactly the callback that loadData posted.
     */
    private final Runnable heightCheckRunnable = this::scheduleHeightCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void loadData() {
        historyViews = new SearchHistoryViews(getRootView());
        getRootView().setOnClickListener(this);
        historyViews.historyCard.bindData(null);

        // 尝试获取搜索广告ID
        String searchAdId = AdsManager.getInstance().getAdConfig().getInfoFlow().searchPageFeedId;
        // Without a configured id, no ad is requested and no height checks are scheduled.
        boolean hasSearchAdId = !TextUtils.isEmpty(searchAdId);
        
        if (hasSearchAdId) {
            // 加载搜索广告
            AdsManager.getInstance().loadSearchFeedAd(getActivity(), historyViews.adHolder);
            
            // 使用postDelayed延迟1000ms开始检查
            // 首先检查第一次加载后广告高度
            historyViews.adHolder.postDelayed(heightCheckRunnable, 1000);
        }
    }

    /**
     * The null check on refreshTimer allows only one timer at a time. Example: if the holder is 0
     * pixels tall at the first check, ticks start one second later and repeat every second. The
     * first tick that measures 10 or more cancels and clears the timer.
     */
    private void scheduleHeightCheck() {
        // 检查广告高度，如果小于10，开始定时检查
        if (historyViews.adHolder.getHeight() < 10 && refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run on the timer's own thread, so measuring and reloading are
                    // moved onto the main thread, where views may be touched.
                    MainHandler.getInstance().runOrPost(() -> checkHeightAndRetry());
                }

                private void checkHeightAndRetry() {
                    if (historyViews.adHolder.getHeight() < 10) {
                        // 高度仍小于10，再次加载广告
                        if (isAdded()) { // 确保Fragment已添加
                            AdsManager.getInstance().loadSearchFeedAd(getActivity(), historyViews.adHolder);
                        }
                    } else {
                        // 高度已达到10，取消定时器
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                            refreshTimer = null;
                        }
                    }
                }
            }, 1000, 1000); // 每秒检查一次
        }
    }

    /**
     * Asks the history card to reload. historyViews is created in loadData, so this must not be
     * called before it.
     */
    public void clearHistory() {
        historyViews.historyCard.reload();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled when the views go away so it stops touching views from a
        // destroyed page. The pending postDelayed check is removed so it cannot start a new timer.
        super.onDestroyView();
        if (historyViews != null) {
            historyViews.adHolder.removeCallbacks(heightCheckRunnable);
        }
        // 清理定时器
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Looks up the page's views once from the root view.
     */
    class SearchHistoryViews {

        ScrollView rootScroll;
        SearchRecommendCardImpl recommendCard;
        SearchHistoryCardImpl historyCard;
        ViewGroup adHolder;

        SearchHistoryViews(View rootView) {
            this.recommendCard = rootView.findViewById(R.id.search_recommend_card);
            this.historyCard = rootView.findViewById(R.id.search_history_card);
            this.rootScroll = rootView.findViewById(R.id.layout_root);
            this.adHolder = rootView.findViewById(R.id.ad_feed_content);
        }


    }


}
