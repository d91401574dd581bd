/*
 * Shows a horizontal row of room member cards under a name label, with a settings icon that opens
 * the room management dialog. Members are added and removed through sticky EventBus events. The
 * view subscribes only while it is attached to a window, and it clears each sticky event once
 * applied. New users already in the row are skipped, and the room creator is put first. Both
 * additions and removals post an IntPair with the new item count in both fields. The adapter's
 * item list is the only membership state, and every card's data is cast to UserProto.UserVO.
 */
package com.galvivo.module.room.detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.UserProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseLayout;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.engineer.LogUtil;
import com.galvivo.views.RoomManageDialog;

import app.ui3.CardFactories;

import app.player.control.PlayCache;

import app.message.IntPair;

import app.data.UserHolder;
import app.data.TimestampHolder;

import app.player2.AppContext;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomHeadListLayout extends BaseLayout implements View.OnClickListener {

    private TextView nameView;
    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    public ImageView settingIcon;
    private RoomHeadItemListener itemListener;


    public RoomHeadListLayout(Context context) {
        super(context);
    }

    public RoomHeadListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomHeadListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.room_head_list_layout;
    }

    /**
     * The adapter is created here, so removeUser and setDataUpdate depend on this having run
     * first.
     */
    @Override
    protected void onLayoutInflated(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view_online);
        nameView = findViewById(R.id.tv_name);
        settingIcon = findViewById(R.id.iv_room_setting);

        settingIcon.setOnClickListener(this);

        LogUtil.logWithTag("ChatRoomProto","---1111-"+settingIcon.hashCode());


        adapter = new RecyclerListAdapter(recyclerView.getContext());
        // Starts from an empty list, so the row holds only members added later through
        // setDataUpdate.
        adapter.getItems().clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setCardFactory(CardFactories.createDefault());
        itemListener = new RoomHeadItemListener(adapter);
        adapter.setBaseListInterface(itemListener);

    }

    /**
     * Tints the icon's drawable with the skin's main button colour; SRC_IN keeps the icon's shape
     * and replaces its colours. Before inflation settingIcon is null and nothing happens.
     */
    public void applySkinToSettingIcon(){
        if (settingIcon!=null){
            settingIcon.getDrawable().setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(),R.color.skin_default_main_btn_color), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Drops cards whose user id equals userId and redraws the whole list after each removal.
     */
    public void removeUser(long userId){
        for (int i=0 ;i< adapter.getItems().size();i++){
            UserProto.UserVO userVO = (UserProto.UserVO) adapter.getItems().get(i).data;
            if (userVO.getUserId() == userId){
                adapter.getItems().remove(adapter.getItems().get(i));
                adapter.notifyDataSetChanged();
            }
        }

        // The count is posted even when no card matched, so listeners always receive the current
        // size.
        EventBus.getDefault().post(new IntPair(adapter.getItemCount(),adapter.getItemCount()));

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering also delivers any sticky TimestampHolder or UserHolder posted before
        // attachment, so changes made while the row was off screen are still applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_room_setting){
           RoomManageDialog.showManageDialog(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onAttachedToWindow; sticky events posted while detached wait
        // until the next attach.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The holder's timestamp field is passed as the user id to remove. The sticky copy is removed
     * afterwards so a later re-attach does not replay the same removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onRemoveEvent(TimestampHolder timestampHolder){
        removeUser(timestampHolder.timestamp);
        EventBus.getDefault().removeStickyEvent(TimestampHolder.class);
    }

    /**
     * Same pattern as onRemoveEvent: apply the user, then drop the sticky event so it is not
     * delivered again on the next attach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onUpdateEvent(UserHolder UserHolder){
        setDataUpdate(UserHolder.user);
        EventBus.getDefault().removeStickyEvent(UserHolder.class);
    }

    /**
     * If a card with the same user id is already present, returns before posting or redrawing.
     * Example: with A and B listed and creator C arriving, C goes to index 0, giving C, A, B, and
     * IntPair(3, 3) is posted.
     */
    public void setDataUpdate(UserProto.UserVO user){

        for (CardItemData cardItemData: adapter.getItems()){
            UserProto.UserVO oldUser = (UserProto.UserVO) cardItemData.getData();
            if (oldUser.getUserId() == user.getUserId()){
                return;
            }
        }
        CardItemData cardItemData = new CardItemData(66,user);

        // 房主排在首位
        if (user.getUserId() == PlayCache.getInstance().currentRoom.getCreatorId()){
            adapter.getItems().add(0,cardItemData);
        }else {
            adapter.getItems().add(cardItemData);
        }

        // The count includes the card just added.
        EventBus.getDefault().post(new IntPair(adapter.getItemCount(),adapter.getItemCount()));

        adapter.notifyDataSetChanged();
    }

    /**
     * Card event handler for the member row; it passes every event to the base implementation and
     * adds no handling of its own.
     */
    static class RoomHeadItemListener extends SimpleBaseListInterfaceImpl {

        private final RecyclerListAdapter adapter;

        public RoomHeadItemListener(RecyclerListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onCardEvent(int action, Object data, AbsCardItemView cardView) {
            super.onCardEvent(action, data, cardView);
        }
    }
}
