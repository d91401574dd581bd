/*
 * Shows one online user's avatar in a room's member row and marks the room's creator with a badge.
 * bindData reads a UserVO from the CardItemData and compares its id with the creator id of the
 * room held in PlayCache, so that room must be set before any card binds.
 */
package com.galvivo.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.base.model.proto.UserProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.views.widgets.CustomRoundImageView;

import app.player.control.PlayCache;

import app.player2.ImageLoader;
import app.player2.OnEventCallback;

public class RoomIdHeadImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback, View.OnLongClickListener {

    public RoomIdHeadImpl.HeadViewHolder viewHolder;
    public UserProto.UserVO user;

    static class HeadViewHolder {
        CustomRoundImageView avatar;
        ImageView master;

        HeadViewHolder(View view) {
            avatar = view.findViewById(R.id.ic_online);
            master = view.findViewById(R.id.iv_master);
        }
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new RoomIdHeadImpl.HeadViewHolder(view);
        setOnClickListener(this);
    }

    @Override
    public void bindData(CardItemData dataItem) {
        user = (UserProto.UserVO) dataItem.getData();
        // The avatar falls back to the default user icon as a placeholder while loading or when no
        // image is given.
        ImageLoader.loadImageWithPlaceholder(viewHolder.avatar, user.getUserHeadImg(), R.mipmap.user_icon_default);
        // The badge visibility is set both ways on every bind, so a recycled card drops an earlier
        // user's badge.
        if (user.getUserId() != PlayCache.getInstance().currentRoom.getCreatorId()) {
            viewHolder.master.setVisibility(View.GONE);
        } else {
            viewHolder.master.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }


    public RoomIdHeadImpl(Context context) {
        super(context);
    }

    public RoomIdHeadImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomIdHeadImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_online_number;
    }

    @Override
    public void onEvent(int type, Object obj) {

    }
}
