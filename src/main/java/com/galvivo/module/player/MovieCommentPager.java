/*
 * Shows a paged comment list for one movie episode, with three sort tabs, a comment input box and
 * a comment count shown on the host layout's tag. onLayoutCreated wires the tabs and input box,
 * and setDrama supplies the movie and episode. The first time the page becomes visible with a
 * drama set, the default tab is selected, which fills requestParams and loads page 1.
 * getRequestParams adds a timestamp parameter only on the request after a pull-to-refresh or a
 * successful post. Changing the episode through setDrama sets pendingRefresh, so the list reloads
 * the next time the page is shown.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.CommentConfig;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.ResultListResp;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.views.CommentInputDialog;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player2.AppContext;
import app.player2.ShapeDrawablesKt;

import app.format.JsonHelper;

import skin.SkinManager;

import app.util2.DrawableUtils;

import app.ui3.CardFactories;

public class MovieCommentPager extends PagerListLayout implements View.OnClickListener {

    // 数据类
    private boolean refreshCache = false;           // 设置请求缓存标记位
    /**
     * Shared by selectTab, which writes the sort keys, and getRequestParams, which adds or removes
     * the timestamp; the sort keys stay in place for every later page load until another tab is
     * chosen.
     */
    private HashMap<String, String> requestParams;  // 请求参数
    /**
     * Makes sure the default tab is selected, and the first load started, only once, and only
     * after a drama has been set.
     */
    private boolean tabsLoaded = false;             // Tab 是否已经加载

    // 控件类
    private PagerTag layoutTag;
    private MovieHostLayout hostLayout;
    private View headerView;                        // 头部评论容器
    private CommentTabHolder tabHolder;             // 评论Tab组件缓存
    private TextView inputView;
    /**
     * getRequestUrl dereferences both drama and videos, so no page load should start before
     * setDrama has run.
     */
    private DramaBean drama;
    private DramaVideosBean videos;
    private boolean commentDisabled;                // 评论禁用标记位
    /**
     * Consumed in setUserVisibleHint, which clears it before reloading so the refresh happens
     * once.
     */
    private volatile boolean pendingRefresh = false;// 延迟刷新标记位，页面处于前台加载后处理

    public MovieCommentPager(Context context) {
        super(context);
    }

    /**
     * 评论排序Tab
     */
    class CommentTabHolder implements View.OnClickListener {
        LinearLayout tabLayout;
        TextView replyTab;
        TextView hotTab;
        TextView latestTab;
        View headLine;

        CommentTabHolder(View headerView) {
            replyTab = headerView.findViewById(R.id.tv_tab_1);
            hotTab = headerView.findViewById(R.id.tv_tab_2);
            latestTab = headerView.findViewById(R.id.tv_tab_3);
            headLine = headerView.findViewById(R.id.comment_head_line);
            tabLayout = headerView.findViewById(R.id.comment_tab_layout);

            replyTab.setOnClickListener(this);
            hotTab.setOnClickListener(this);
            latestTab.setOnClickListener(this);
        }

        private void resetTabColors() {
            replyTab.setSelected(false);
            hotTab.setSelected(false);
            latestTab.setSelected(false);

            // 设置文字颜色
            replyTab.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_sub_text_color));
            hotTab.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_sub_text_color));
            latestTab.setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_sub_text_color));
        }

        public void selectDefaultTab() {
            selectTab(replyTab);
        }

        /**
         * Example: tab 1 sends desc=true and orderBy=comment_up, tab 2 sends only desc=true, and
         * tab 3 sends desc=false. The map is cleared first so that switching from tab 1 to tab 2
         * drops orderBy.
         */
        public void selectTab(View view) {
            resetTabColors();    // 清空颜色

            view.setSelected(true);
            ((TextView) view).setTextColor(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_detail_main_text_color));

            // 设置请求参数
            if (requestParams == null) {
                requestParams = new HashMap<>();
            }

            requestParams.clear();
            if (view.getId() == R.id.tv_tab_1) {
                requestParams.put("desc", "true");
                requestParams.put("orderBy", "comment_up");
            }
            if (view.getId() == R.id.tv_tab_2) {
                requestParams.put("desc", "true");
            }

            if (view.getId() == R.id.tv_tab_3) {
                requestParams.put("desc", "false");
            }
            pagerHelper.loadPage(1, true);
        }

        @Override
        public void onClick(View v) {
            // The check guards the cast in selectTab; only the three tab views are registered with
            // this listener.
            if (v instanceof TextView) {
                selectTab(v);
            }
        }
    }

    /**
     * The selected state is added before the empty state set because StateListDrawable uses the
     * first matching entry, and an empty set matches every state. applySkinColors calls this once
     * per tab, so each tab gets its own instance.
     */
    private Drawable createSelectorDrawable() {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_selected}, getSelectDrawable());
        selector.addState(new int[]{}, getNormalDrawable());
        return selector;
    }

    private Drawable getNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(40.0F);
        drawable.setColor(Color.TRANSPARENT); // 透明
        return drawable;
    }

    /**
     * The skin color is read when the drawable is built, so a skin change only shows after
     * applySkinColors builds new selectors.
     */
    private Drawable getSelectDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(40.0F);

        // 获取皮肤资源颜色
        int normalColor = SkinManager.getInstance().getColor(AppContext.getApplication(),
                R.color.skin_detail_comment_tab_select_bg_color);

        drawable.setColor(normalColor);
        return drawable;
    }


    /**
     * Only the error code is passed on; the dialog's result object is ignored.
     */
    private void onEditCallback(int errCode, Object obj) {
        handleEditResult(errCode);
    }

    /**
     * 点击重试
     */
    private void onEmptyClick(View view) {
        // The retry shows the loading state and reloads page 1 with the current tab's parameters.
        viewHolder.statusLayout.showLoading();
        pagerHelper.loadPage(1, true);
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public void onStatusChanged(int code, Throwable throwable) {
        // 状态码 0、1 时设置点击重试
        if (code == 0 || code == 1) {
            viewHolder.statusLayout.setOnRetryClickListener(this::onEmptyClick);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_comment_pager;
    }

    @Override
    public View getLayout() {
        return this;
    }

    /**
     * 仅在布局创建完成之后初始化
     */
    @Override
    public void onLayoutCreated() {
        // Must run before setUserVisibleHint or applySkinColors, because both use tabHolder and
        // inputView.
        headerView = findViewById(R.id.comment_header_view);
        tabHolder = new CommentTabHolder(headerView);
        inputView = findViewById(R.id.tv_edit);
        inputView.setOnClickListener(this);

        // 设置皮肤颜色同步
        applySkinColors();
    }

    @Override
    public List<CardItemData> parseResponse(String respString) {
        // The count is fetched on every first-page load, including tab switches, retries and
        // refreshes.
        if (pagerHelper.isFirstPage()) {
            loadCommentCount();
        }

        List<CardItemData> cards = new ArrayList<>();
        ResultListResp response = JsonHelper.getInstance().fromJson(respString, ResultListResp.class);
        if (response != null && response.getData() != null) {
            for (int index = 0; index < response.getData().size(); index++) {
                // Each element of the data list becomes a card of type 28 that also carries the
                // drama. A null response or null data gives an empty list.
                CardItemData data = new CardItemData(28,
                        response.getData().get(index), drama);
                cards.add(data);
            }
        }
        return cards;
    }

    @Override
    public void onRefresh() {
        // The flag is set before delegating, so the next getRequestParams call adds the timestamp.
        refreshCache = true;
        super.onRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_edit) {
            String movieTitle = "";
            if (drama != null) {
                movieTitle = drama.getName();
            }

            // The dialog gets the drama name as its title, or an empty string when no drama is
            // set. Its result comes back through onEditCallback.
            CommentInputDialog.showDanmuDialog(getContext(), 0, videos, movieTitle, this::onEditCallback);
        }
    }

    public void handleEditResult(int errCode) {
        // Only code 0 counts as success: the list reloads page 1 with a timestamp, and the host's
        // tag value is incremented. hostLayout must have been set through setHostLayout.
        if (errCode == 0) {
            refreshCache = true;
            pagerHelper.loadPage(1, true);
            hostLayout.incrementPagerTagValue();
        }
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getDefault();
    }


    @Override
    public Map<String, String> getRequestParams() {
        if (this.requestParams == null) {
            this.requestParams = new HashMap<>();
        }

        if (refreshCache) {
            // The current time gives each refreshed request a unique parameter value.
            this.requestParams.put("refreshCache", "" + System.currentTimeMillis());
        } else {
            this.requestParams.remove("refreshCache");
        }
        // Reset here so that only one request per trigger carries the timestamp.
        refreshCache = false;
        return requestParams;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public View getFooterView() {

        return LayoutInflater.from(getContext()).inflate(
                R.layout.comment_footer_view, null);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        // movieId comes from the drama and movieKey from the episode's title.
        return "/api/comment/getMovieCommentList.do?movieId=" + drama.getId() + "&movieKey=" + videos.getTitle();
    }

    @Override
    public PagerTag getLayoutTag() {
        return layoutTag;
    }

    @Override
    public void setPagerTag(PagerTag pagerTag) {
        this.layoutTag = pagerTag;
    }

    @Override
    public boolean isAutoLoadEnabled() {
        // With auto-load off, the first load starts from tab selection in setUserVisibleHint.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!tabsLoaded && drama != null) {
                tabHolder.selectDefaultTab();
                tabsLoaded = true;
            }

            // Showing the loading state and then reselecting the default tab reloads page 1; this
            // also resets the sort to the first tab.
            if (pendingRefresh) {
                pendingRefresh = false;

                // 延迟加载未完成 - 主动刷新
                viewHolder.statusLayout.showLoading();
                tabHolder.selectDefaultTab();
            }
        }
    }

    /**
     * 设置电视剧Bean对象
     */
    public void setDrama(DramaBean dramaRespBean, DramaVideosBean videosBean) {
        this.drama = dramaRespBean;
        // The comment config is read again on every call.
        this.commentDisabled = !CommentConfig.load().isCommentEnabled();

        // 准备标记刷新
        if (videos != null && videos != videosBean) {
            pendingRefresh = !commentDisabled;
        }

        // 禁用状态下直接显示占位文字
        if (inputView != null && commentDisabled) {
            inputView.setText(R.string.disable_comment);
        }

        // Assigned only after the comparison above, which needs the previous value.
        this.videos = videosBean;
        loadCommentCount();
    }

    /**
     * 加载评论总数
     */
    public void loadCommentCount() {
        // Does nothing until an episode is set. Otherwise it parses the response string as an int
        // and shows it as the host's tag value; the result is dropped when no host is attached.
        if (videos == null) {
            return;
        }

        VideoApiRepository.getInstance().fetchPlayUrl(videos.getDramaId(), videos.getTitle(), new BaseSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (hostLayout != null) {
                    int count = Integer.parseInt(s);
                    hostLayout.setPagerTagValue(count);
                }
            }
        });
    }

    /**
     * Unlike setDrama, this neither marks a pending refresh nor reloads the count.
     */
    public void setVideos(DramaVideosBean videos) {
        this.videos = videos;
    }

    /**
     * 应用皮肤颜色到所有控件
     */
    public void applySkinColors() {
        if (tabHolder != null) {
            tabHolder.replyTab.setBackground(createSelectorDrawable());
            tabHolder.hotTab.setBackground(createSelectorDrawable());
            tabHolder.latestTab.setBackground(createSelectorDrawable());

            // 设置文字颜色
            int normalTextColor = SkinManager.getInstance()
                    .getColor(AppContext.getContext(), R.color.skin_detail_main_text_color);
            int descTextColor = SkinManager.getInstance()
                    .getColor(AppContext.getContext(), R.color.skin_detail_sub_text_color);

            tabHolder.replyTab.setTextColor(ShapeDrawablesKt.blendColors(normalTextColor, descTextColor, 1.0f));
            tabHolder.hotTab.setTextColor(ShapeDrawablesKt.blendColors(normalTextColor, descTextColor, 1.0f));
            tabHolder.latestTab.setTextColor(ShapeDrawablesKt.blendColors(normalTextColor, descTextColor, 1.0f));

            // 设置分隔线背景
            int dividerColor = SkinManager.getInstance()
                    .getColor(AppContext.getContext(), R.color.skin_detail_divider_bg_color);
            tabHolder.headLine.setBackgroundColor(dividerColor);
        }

        // 设置输入框背景
        Drawable commentBg = inputView.getBackground();
        if (commentBg != null) {
            int commentBgColor = SkinManager.getInstance()
                    .getColor(AppContext.getContext(), R.color.skin_detail_comment_input_bg_color);
            commentBg = DrawableUtils.tint(commentBg, commentBgColor);
            inputView.setBackground(commentBg);
        }

        // 设置标签页容器背景
        Drawable tabBg = tabHolder.tabLayout.getBackground();
        if (tabBg != null) {
            int tabBgColor = SkinManager.getInstance()
                    .getColor(AppContext.getContext(), R.color.skin_detail_comment_tab_normal_bg_color);
            tabBg = DrawableUtils.tint(tabBg, tabBgColor);
            tabHolder.tabLayout.setBackground(tabBg);
        }
    }

    public void setHostLayout(MovieHostLayout hostLayout) {
        this.hostLayout = hostLayout;
    }
}
