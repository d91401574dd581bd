/*
 * Shows a room's live comment page: a vertical list whose request response becomes a single
 * comment card, a header stamped with the time it was first built, and a barrage view fed by
 * sticky MessageHolder events from EventBus. Registration follows the window: it starts in
 * initViews, is dropped on detach and renewed on attach. Clicks on the edit and send controls
 * first check commentsClosed, and only the send control opens the input dialog. getRequestParams
 * consumes a one-shot forceRefresh flag, and a refresh marked pending runs the next time the page
 * becomes visible.
 */
package com.galvivo.module.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.Comment;
import com.galvivo.views.ImageColorLayout;
import com.galvivo.views.RoomInputDialog;
import com.galvivo.views.fragment.PagerTag;
import com.galvivo.views.view_pager.PagerListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui3.CardFactories;

import utils.TimeUtil;

import app.data.MessageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MovieLivePager extends PagerListLayout implements View.OnClickListener {
    private DramaBean drama;
    private View editView;
    private ImageView sendView;
    private TextView helloView;
    private BarrageView barrageView;
    private ImageColorLayout colorfulView;
    private MovieHostLayout hostLayout;
    private HashMap<String, String> commentParams;
    private PagerTag layoutTag;
    private boolean forceRefresh = false;
    private boolean loaded = false;

    private View headerView;
    private static void onCommentSent(int code, Object data) {
    }

    public MovieLivePager(Context context) {
        super( context);
    }

    @Override
    public void initViews() {
        editView = findViewById(R.id.tv_edit);
        sendView = findViewById(R.id.iv_send);

        colorfulView = findViewById(R.id.colorful_view);

        helloView = findViewById(R.id.tv_hello);
        barrageView = findViewById(R.id.barrage_view);
        // Registers with EventBus so the sticky MessageHolder handler below receives events.
        // It unregisters when detached from the window and registers again when reattached.
        EventBus.getDefault().register(this);


        editView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isRegistered prevents a second register call, which EventBus rejects with an exception;
        // the barrageView check skips registration until initViews has found that view, since the
        // handler writes to it.
        if (barrageView != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer in the
        // window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.movie_live_pager;
    }

    @Override
    public View getLayout() {
        return this;
    }

    @Override
    public List<CardItemData> buildCardItems(String response) {
        final List<CardItemData> cardDatas = new ArrayList<CardItemData>();
        // The whole response becomes one comment card of type 64 linked to drama: for "hello" the
        // list holds a single card whose content is "hello". A null or empty response gives an
        // empty list.
        if (response != null && !response.isEmpty()) {
            Comment notice = new Comment();
            notice.setContent(response);
            cardDatas.add(new CardItemData(64, notice, drama));
        }
        return cardDatas;
    }

    @Override
    public CardFactory getCardFactory() {
        return CardFactories.getFactory();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    public View getHeaderView() {
        // Inflated once and reused, so the time shown is the time of the first call, not of later
        // refreshes.
        if (null == headerView) {
            headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.card_room_headerview, null);
            TextView timeView = headerView.findViewById(R.id.tv_current_time);
            timeView.setText(TimeUtil.getCurrentTime());
        }
        return headerView;
    }

    @Override
    public View getFooterView() {
        // Unlike the header, a new footer view is inflated on every call.
        return LayoutInflater.from(getContext()).inflate(R.layout.comment_footer_view, null);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // The same map is returned on every call, so callers share it and see later changes to it.
        if (commentParams==null){
            commentParams = new HashMap<String, String>();
        }
        // forceRefresh is one-shot: when set, refreshCache gets the current time in milliseconds,
        // so each forced request carries a new value. The flag is then cleared, so the next call
        // removes the key again.
        if (forceRefresh) {
            commentParams.put("refreshCache","" + System.currentTimeMillis());
        } else {
            commentParams.remove("refreshCache");
        }
        forceRefresh = false;
        return commentParams;
    }

    @Override
    public boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
    @Override
    public String getRequestUrl() {
        return "";
    }

    @Override
    public int getPageSize() {
        return 20;
    }
    @Override
    public PagerTag getLayoutTag() {
        return layoutTag;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!loaded && drama != null) {
                loaded = true;
            }
            // The flag is cleared before refreshing so the pending refresh runs only once;
            // setRefreshing(true) shows the spinner while pagerHelper reloads.
            if (pendingRefresh) {
                pendingRefresh = false;
                layoutHolder.refreshLayout.setRefreshing(true);
                pagerHelper.onRefresh();
            }
        }
    }
    private volatile boolean pendingRefresh = false;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void oMessageEvent(MessageHolder messageHolder) {
        // Runs on the main thread because it updates the barrage view. Removing the sticky event
        // stops it from being delivered again when the page registers anew after a reattach.
        barrageView.setBarrage(messageHolder.message.getContent(), false);
        EventBus.getDefault().removeStickyEvent(MessageHolder.class);
    }


    @Override
    public void onLoadError(int pageIndex, Throwable error) {

    }


    @Override
    public void onClick(View v) {

            //点击评论
            if (v.getId() == R.id.tv_edit) {
                // Both controls stop here with a short toast while commentsClosed is true.
                if (commentsClosed) {
                    Toast.makeText(getContext(), "评论入口关闭中, 请联系管理员", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = null;
                if (drama != null) {
                    code = drama.getName();
                }

            }

            //弹出输入栏
            if (v.getId() == R.id.iv_send) {
                if (commentsClosed) {
                    Toast.makeText(getContext(), "评论入口关闭中, 请联系管理员", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = null;
                if (drama != null) {
                    code = drama.getName();
                }
                // Only the send control opens the input dialog; its result code and data go to
                // onCommentSent.
                RoomInputDialog.showWithPanel(getContext(), 0, (resultCode, data) -> onCommentSent(resultCode, data));
            }

    }
    private boolean commentsClosed;

    public void setHostLayout(MovieHostLayout hostLayout) {
        this.hostLayout = hostLayout;
    }

    @Override
    public void setPagerTag(PagerTag pagerTag) {
        this.layoutTag = pagerTag;
    }
}
