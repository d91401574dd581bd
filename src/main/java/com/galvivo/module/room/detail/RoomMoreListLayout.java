/*
 * Shows a horizontal list of cards under two labels built from a drama's name, with a button that
 * opens room creation for that drama. Callers supply the drama with setData and the cards with
 * setDataList, and both need the layout to be inflated first. Taps on episode selector cards go to
 * RoomMoreItemListener. It keeps a single selected item and posts a DramaVideosPage event for each
 * newly tapped item.
 */
package com.galvivo.module.room.detail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseLayout;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.card.EpisodeSelectorCardImpl;
import com.galvivo.module.room.create.RoomCreateActivity;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.views.LineItemRoomDecoration;

import java.util.ArrayList;
import java.util.List;

import app.ui3.CardFactories;

import app.data.DramaVideosPage;

import app.player2.AppContext;

import app.format.IntentUtil;

import app.device2.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class RoomMoreListLayout extends BaseLayout implements View.OnClickListener {

    private TextView nameView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    private RoomMoreItemListener itemListener;
    private DramaBean drama;

    private int pageSize =20;
    private int currentPage =0;
    private ArrayList<ChatRoomProto.ChatRoomVO> rooms = new ArrayList<>();


    public RoomMoreListLayout(Context context) {
        super(context);
    }

    public RoomMoreListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomMoreListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_more_list_layout;
    }

    @Override
    protected void onLayoutInflated(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view_room);
        nameView = findViewById(R.id.tv_name);
        adapter = new RecyclerListAdapter(recyclerView.getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCardFactory(CardFactories.createDefault());
        // The 16dp item spacing is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new LineItemRoomDecoration(DensityUtils.dp2px(AppContext.getContext(), 16)));

        findViewById(R.id.tv_create_room).setOnClickListener(this);
        titleView = findViewById(R.id.tv_room_name);
        itemListener = new RoomMoreItemListener(adapter);
        adapter.setBaseListInterface(itemListener);

    }


    /**
     * Passes the current drama under the key "data"; if setData was never called, the extra is
     * null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.tv_create_room){
            Intent intent = new Intent(getContext(), RoomCreateActivity.class);
            intent.putExtra("data",drama);

            IntentUtil.startActivitySafely(getContext(),intent);
        }

    }

    /**
     * Stores the drama for the create-room button and rewrites both labels. A null drama leaves
     * empty brackets in the text rather than failing.
     */
    public void setData(DramaBean drama) {
        this.drama = drama;
        nameView.setText("邀请大家看【"+(this.drama!=null?this.drama.getName():"")+"】");
        titleView.setText("【" + (this.drama != null ? this.drama.getName() : "") + "】的公开房间");

    }


    /**
     * Replaces the adapter's whole item list with datas and refreshes it; nothing is merged with
     * the previous items.
     */
    public void setDataList(List<CardItemData> datas) {
        adapter.setItems(datas);
        adapter.notifyDataChanged();

    }

    /**
     * Tracks one selected episode card across taps. selectedItem is compared by reference, so a
     * second tap on the same item does nothing.
     */
    static class RoomMoreItemListener extends SimpleBaseListInterfaceImpl {
        private CardItemData selectedItem;
        private final RecyclerListAdapter adapter;

        public RoomMoreItemListener(RecyclerListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onCardEvent(int action, Object data, AbsCardItemView cardView) {
            super.onCardEvent(action, data, cardView);
            if (adapter == null) return;
            // Only episode selector cards take part in selection; other card events stop after the
            // base handling.
            if (cardView instanceof EpisodeSelectorCardImpl){
                 CardItemData item = ((EpisodeSelectorCardImpl)cardView).getItemData();
                 if (item == selectedItem) return;
                 // 取消上一个选中项
                 if (selectedItem != null){
                     selectedItem.setSelected(false);
                     // Redrawn at its stored position so the old card shows its cleared state.
                     adapter.notifyItemChangedAt(selectedItem.position);
                 }
                 selectedItem = item;
                 // Announces the tapped item's data with 0 as the second argument. The item's data
                 // must be a DramaVideosBean, or the cast throws ClassCastException.
                 EventBus.getDefault().post(new DramaVideosPage((DramaVideosBean) item.data,0));
            }


        }
    }
}
