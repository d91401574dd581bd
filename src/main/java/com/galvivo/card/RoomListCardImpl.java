/*
 * Fills a room list card with the online head count, the video cover and the room name taken from
 * a ChatRoomVO bound through CardItemData.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;

import app.player2.ImageLoader;

public class RoomListCardImpl extends AbsCardItemView implements View.OnClickListener {

    private ListViewHolder viewHolder;
    private ChatRoomProto.ChatRoomVO room;

    static class ListViewHolder {
        TextView count;
        ImageView cover;
        TextView title;
        ImageView avatar;

        ListViewHolder(View v) {
            count = v.findViewById(R.id.tv_count);
            cover = v.findViewById(R.id.iv_bg);
            title = v.findViewById(R.id.tv_title);
            avatar = v.findViewById(R.id.iv_avatar);
        }
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new ListViewHolder(view);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData dataItem) {
        room = (ChatRoomProto.ChatRoomVO) dataItem.getData();
        // The count is the online number followed by the people unit, e.g. 12 shows 12人.
        viewHolder.count.setText(room.getOnlineNumber() + "人");
        ImageLoader.loadCoverImage(viewHolder.cover,room.getVideoCover());
        viewHolder.title.setText(room.getRoomName());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the single-Context constructor exists, so this card cannot be inflated from XML, which
     * needs the Context and AttributeSet constructor.
     */
    public RoomListCardImpl(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.card_room_item;
    }
}
