/*
 * Shows one room tile: bindData keeps the RespRoomWrapper.DataBean and shows its cover, name and
 * description, and a click anywhere on the card opens the live activity with that stored room. The
 * dynamic room card creates these tiles as grid cells with only a context.
 */
package com.galvivo.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.live.ActivityLive;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.views.widgets.RectRelativeLayout;

import app.player2.ImageLoader;

public class LiveRoomCardImpl extends AbsCardItemView implements View.OnClickListener {

    private RoomHolder holder;

    /**
     * Kept from the last bindData so onClick passes the same room that is on screen.
     */
    private RespRoomWrapper.DataBean room;

    public LiveRoomCardImpl(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_room_card_impl;
    }

    @Override
    protected void onViewInflated(View main) {
        holder = new RoomHolder(main);
        // The whole card is the click target, not just the thumbnail.
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData item) {
        // No null check: item and its data must be non-null and of this type, or the cast or
        // getters throw.
        room = (RespRoomWrapper.DataBean) item.getData();
        ImageLoader.loadCoverImage(holder.thumb, room.getImgCover());
        holder.nameText.setText(room.getName());
        holder.infoText.setText(room.getDes());
    }


    @Override
    public void onClick(View view) {
        ActivityLive.startWithRoomData(getContext(), room);
    }


    /**
     * Caches the cover image, wrapper layout and the two text views.
     */
    static class RoomHolder {

        ImageView thumb;

        RectRelativeLayout wrapper;

        TextView nameText, infoText;

        RoomHolder(View root) {
            thumb = root.findViewById(R.id.iv_thumb);
            wrapper = root.findViewById(R.id.layout_wrapper);
            nameText = root.findViewById(R.id.tv_name);
            infoText = (TextView) root.findViewById(R.id.tv_info);
        }
    }
}
