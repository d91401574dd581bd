/*
 * Bottom-sheet list dialog that shows chat rooms in a two-column grid, with a RoomMoreListLayout
 * header for the rooms tied to the given drama. show preloads a reward ad when given an Activity,
 * stores the drama and source name, then displays the dialog. Room data arrives as a Base64
 * protobuf page. parseCards turns every room into a grid card and passes the matching ones to the
 * header. Dismissal clears the reward video delegate and the static roomSelectorActive flag.
 * Progress and refresh messages arrive through handleMessage.
 */
package com.galvivo.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardFactory;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseListDialog;
import com.galvivo.module.room.detail.RoomMoreListLayout;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.ui3.CardFactories;

import app.device2.DensityUtils;
import app.player2.AppContext;
import app.player2.WeakHandler;

import ads.AdsManager;
import ads.feed.RewardVideoManager;

public class DialogRoomSelector extends BaseListDialog implements View.OnClickListener, WeakHandler.MessageListener {

    public static boolean roomSelectorActive;

    private DramaBean drama;
    private GridLayoutManager gridLayoutManager;

    private RoomMoreListLayout roomListLayout;

    private WeakHandler presenter;
    private TextView progressMsg;

    private String sourceName = "";
    private boolean firstLoad = true;

    private List<String> roomNames = new ArrayList<>();

    public DialogRoomSelector(Context context) {
        super(context, R.style.BottomStyle);
    }

    /**
     * Calls setDrama before show, so drama is set before any card parsing, which reads its id.
     */
    public static void show(Context context, DramaBean drama, DramaVideosBean sourceVo) {
        // The instanceof check also rejects null, so the ad preload is attempted only for Activity
        // contexts.
        if (context != null && context instanceof Activity) {
            AdsManager.getInstance().preloadDownloadRewardAd((Activity) context);
        }
        DialogRoomSelector selectorDialog = new DialogRoomSelector(context);
        selectorDialog.setDrama(drama, sourceVo);
        selectorDialog.show();
    }

    public void setDrama(DramaBean drama, DramaVideosBean source) {
        this.drama = drama;
        // A null source gives an empty source name rather than null.
        this.sourceName = source != null ? source.getSourceCn() : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_selector;
    }

    @Override
    public void onCardEvent(int i, Object obj, AbsCardItemView absCardItemView) {
        super.onCardEvent(i, obj, absCardItemView);
        if (i == 1) {
            notifyDataChanged();
        }
    }

    @Override
    public void clearData() {
        // Setup code lives here: it sizes the window, registers the close and tap-outside
        // listeners, fills the header with the drama and adds 16dp grid spacing.
        getWindow().setLayout(-1, -1);
        presenter = new WeakHandler(this);

        progressMsg = findViewById(R.id.tv_progress_msg);
        findViewById(R.id.layout_root_content).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_btn_all).setOnClickListener(this);

        roomListLayout.setData(drama);
        viewHolder.recyclerView.addItemDecoration(new GridSpacingRoomDecoration(DensityUtils.dpToPx(AppContext.getContext(), 16), true));

        findViewById(R.id.tv_btn_all).setSelected(false);

        reloadRooms();
        notifyDataChanged();
        // Dismissing by any route resets the shared state: the reward video delegate is dropped
        // and roomSelectorActive goes false.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RewardVideoManager.getInstance().setDelegate(null);
                roomSelectorActive = false;
            }
        });
    }

    @Override
    public List<CardItemData> parseCards(String str) {
        List<CardItemData> list = new ArrayList<>();
        List<CardItemData> allCards = new ArrayList<>();
        try {
            // Expects Base64 of a serialized ChatRoomPage. Every room becomes a card of type 65
            // for the grid. Rooms whose video id equals the drama id are also collected for the
            // header.
            List<ChatRoomProto.ChatRoomVO> chatRoomList = ChatRoomProto.ChatRoomPage.parseFrom(Base64.getDecoder().decode(str)).getChatRoomList();
            for (ChatRoomProto.ChatRoomVO vo : chatRoomList) {
                CardItemData cardItemData = new CardItemData(65, vo);
                allCards.add(cardItemData);
                Log.d("Ranking_TAG", " CardItemData = " + cardItemData);
                if (vo.getVideoId() == drama.getId()) {
                    list.add(cardItemData);
                }
            }
            roomListLayout.setDataList(list);
        } catch (Exception e) { Log.d("Ranking_TAG", "parse data error: " + e); }

        return allCards;
    }

    @Override
    public String getRequestUrl() { return "-"; }

    @Override
    public int getPageSize() {
        // A page size of 10000 with load-more off means the whole list is handled as one page.
        return 10000;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public CardFactory<?, ?> getCardFactory() {
        return CardFactories.getInstance();
    }

    @Override
    public View getHeaderView() {
        // Created lazily and reused, so later calls return the same header that clearData fills.
        if (this.roomListLayout == null) {
            this.roomListLayout = new RoomMoreListLayout(this.getContext());
        }

        return this.roomListLayout;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, created once and reused across calls.
        if (this.gridLayoutManager == null) {
            this.gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        }

        return this.gridLayoutManager;
    }


    private void reloadRooms() {

    }
    
    private void notifyDataChanged() { 

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the close icon or the root content area dismisses the dialog.
        if (id == R.id.iv_close || id == R.id.layout_root_content) {
            dismiss();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message != null) {
            // Code 1000 carries a Pair of counts shown as "first/second", for example 3 and 10
            // give "加入下载列表  3/10". Code 1001 re-renders the list from a null cache.
            if (message.what == 1000) {
                Pair pair = (Pair) message.obj;
                TextView textView = this.progressMsg;
                String str = "加入下载列表  %d/%d";
                Object[] objArr = new Object[]{pair.first, pair.second};
                textView.setText(String.format(str, objArr));
            } else if (message.what == 1001) {
                listHelper.renderCache(null, true);
                notifyDataChanged();
            }
        }
    }
}
