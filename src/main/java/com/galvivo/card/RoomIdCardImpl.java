/*
 * Draws a chat-room grid card with cover, room name, episode number, lock icon, owner avatar and
 * up to two member avatars plus a count badge, and turns a tap into entering the room. bindData
 * reads a ChatRoomVO from the CardItemData, sizes the background square through setPic, then hides
 * the optional avatar views before showing only those the data fills, so recycled cards don't keep
 * old avatars. onClick reads the room kept by bindData, so binding must come first. It sends
 * logged-out users to login, password-protected rooms not created by the current user to the edit
 * screen, and every other case straight to the loading screen.
 */
package com.galvivo.card;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.model.proto.ChatRoomProto;
import com.base.model.proto.UserProto;
import com.ddantxjia.android.R;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.module.room.detail.RoomEditActivity;
import com.galvivo.module.room.loading.RoomLoadingActivity;
import com.galvivo.user.UserProvider;
import com.galvivo.views.MovieImageView;
import com.galvivo.views.widgets.RoundFrameLayout;

import java.util.List;

import app.permission.PermissionNameUtil;

import app.player2.ImageLoader;
import app.player2.LoginGate;
import app.player2.OnEventCallback;

public class RoomIdCardImpl extends AbsCardItemView implements View.OnClickListener, OnEventCallback, View.OnLongClickListener {

    public RoomIdCardImpl.RoomIdViewHolder viewHolder;
    /**
     * The last bound room; onClick reads it, so it must be set by bindData before any tap.
     */
    public ChatRoomProto.ChatRoomVO room;

    static class RoomIdViewHolder {

        MovieImageView cover;
        TextView name;
        TextView episode;
        ImageView firstLogo;
        ImageView secondLogo;
        ImageView thirdLogo;
        ImageView fourthLogo;
        RelativeLayout logoLayout;
        TextView count;
        ImageView lock;
        RoundFrameLayout thumbLayout;
        RelativeLayout background;

        RoomIdViewHolder(View view) {
            cover = view.findViewById(R.id.iv_bg);    //封面
            name = view.findViewById(R.id.tv_name);   //房间名
            episode = view.findViewById(R.id.tv_episode);    //集数
            firstLogo = view.findViewById(R.id.logo);    //房主
            secondLogo = view.findViewById(R.id.logo1);
            thirdLogo = view.findViewById(R.id.logo2);
            fourthLogo = view.findViewById(R.id.logo3);
            logoLayout = view.findViewById(R.id.logo_rl);   //计数
            count = view.findViewById(R.id.tv_count);    //计数具体人数
            lock = view.findViewById(R.id.iv_lock);   //是否加密
            thumbLayout = view.findViewById(R.id.layout_thumb);
            background= view.findViewById(R.id.ll_bg);
        }
    }

    @Override
    protected void onViewInflated(View view) {
        viewHolder = new RoomIdViewHolder(view);
        setOnClickListener(this);
    }


    @Override
    public void bindData(CardItemData dataItem) {
        room = (ChatRoomProto.ChatRoomVO) dataItem.getData();
        //加锁
        if (room.getHavePwd()) {
            viewHolder.lock.setVisibility(VISIBLE);
        } else {
            viewHolder.lock.setVisibility(GONE);
        }
        setPic(viewHolder.background);
        // The room name is wrapped in quotes and followed by the room label; the episode text
        // wraps the video number, e.g. 3 gives 第3集.
        viewHolder.name.setText(String.format("\"%s\"房间",room.getRoomName()));
        viewHolder.episode.setText("第" + room.getVideoNum() + "集");
        //封面
        ImageLoader.loadCoverImage(viewHolder.cover, room.getVideoCover());
        // The second and third avatars and the count badge are hidden first, so a recycled card
        // starts clean and only the member data below can show them again.
        viewHolder.secondLogo.setVisibility(GONE);
        viewHolder.thirdLogo.setVisibility(GONE);
        viewHolder.logoLayout.setVisibility(GONE);
        //房主
        ImageLoader.loadImageWithResId(viewHolder.firstLogo, room.getUserHeadImg(), 12, R.mipmap.user_icon_default);
        // Members come from the first user group only, which must exist and be non-empty; index 0
        // fills the second slot, index 1 the third, and any further members only add to the count.
        if (room.getUserListCount() > 0 && !room.getUserList(0).getUserList().isEmpty()) {
            List<UserProto.UserVO> listVo = room.getUserList(0).getUserList();
            for (int i = 0; i < listVo.size(); i++) {
                if (i == 0) {
                    viewHolder.secondLogo.setVisibility(VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(viewHolder.secondLogo, listVo.get(i).getUserHeadImg(), R.mipmap.user_icon_default);
                }
                if (i == 1) {
                    viewHolder.thirdLogo.setVisibility(VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(viewHolder.thirdLogo, listVo.get(i).getUserHeadImg(), R.mipmap.user_icon_default);
                }
            }
            // With more than two members the badge shows the member count plus one, e.g. three
            // members show 4.
            if (listVo.size() > 2) {
                viewHolder.logoLayout.setVisibility(VISIBLE);
                viewHolder.count.setText((listVo.size() + 1) + "");
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (!UserProvider.getInstance().isLogin()) {
            //未登录
            LoginGate.openLoginIfNeeded(getContext(), PermissionNameUtil.getString(R.string.login));
        } else {
            // The password path is skipped when the current user's id matches the room's creator
            // id.
            if (room.getHavePwd() && room.getCreatorId() != UserProvider.getInstance().getUser().getUserId()) {
                RoomEditActivity.start(getContext(), room.getVideoId(), room.getId(), false);
            } else {
                RoomLoadingActivity.Companion.start(getContext(), room.getVideoId(), room.getId(), "");
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }


    public RoomIdCardImpl(Context context) {
        super(context);
    }

    public RoomIdCardImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomIdCardImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_id_card_impl;
    }

    @Override
    public void onEvent(int type, Object obj) {

    }

    // 按屏幕宽度把布局调整为两列排布的正方形
    public void setPic(RelativeLayout layout) {
        // Uses the system display width rather than the parent's width, so the result assumes the
        // grid spans the full screen.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels; // 屏幕宽带
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int marginLeft =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // Each cell is half the width left after 16dp on each side and one 6dp gap; e.g. a 1080px
        // screen at density 3 gives (1080 - 48 - 48 - 18) / 2 = 483px, used for both width and
        // height.
        int width = (screenWidth - paddingLeft - paddingRight - marginLeft) / 2;
        // 调整布局的宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layout.setLayoutParams(layoutParams);
        // The same params are fetched again to add the 6dp left margin that separates the cells.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.leftMargin = marginLeft;
        layout.setLayoutParams(params);
    }
}
