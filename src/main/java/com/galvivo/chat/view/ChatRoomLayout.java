/*
 * Chat room screen that shows channel details and a scrolling message list and turns ChatManager
 * callbacks into UI updates. Sent, received and event messages are wrapped in android Messages and
 * passed to a WeakHandler whose listener is this layout, so list and online-count updates happen
 * in handleMessage. joinRoom records the room id and registers this layout with ChatManager;
 * exitRoom leaves only when an id was recorded. setConfig fills the header from a ChannelInfo and
 * uses the inflated views. Event messages may also carry an online count for the header.
 */
package com.galvivo.chat.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivo.base.BaseLayout;
import com.galvivo.chat.R;
import com.galvivo.plugin.chat.MessageException;
import com.galvivo.plugin.provider.IChatProvider;
import com.galvivo.views.StatefulLayout;

import image.ImageLoader;

import chat.EmojiInputDialog;

import app.module.ModuleRegistry;

import app.player2.WeakHandler;

import app.log.Logger;

import app.chat.ChatManager;

import app.chat2.ChannelInfo;
import app.chat2.ChatHost;
import app.chat2.ChatListener;
import app.chat2.ChatMessage;
import app.chat2.CountResponse;

public class ChatRoomLayout extends BaseLayout implements ChatListener, WeakHandler.MessageListener, ChatHost {
    /**
     * Set by setConfig and read by loadCover, which is called only from setConfig after the field
     * is assigned.
     */
    private ChannelInfo config;
    private RoomViews views;
    private WeakHandler presenter;
    /**
     * Stays -1 until joinRoom; exitRoom does nothing while it is -1.
     */
    private int roomId = -1;

    /**
     * messageWhat marks list updates and onlineWhat marks online-count updates; handleMessage
     * tells the two apart by these values, so they must differ.
     */
    private final int messageWhat = 1000;
    private final int onlineWhat = 1001;

    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;

    public ChatRoomLayout(Context context) {
        super(context);
    }

    public ChatRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class RoomViews {
        ImageView coverImage;
        ImageView avatarImage;
        TextView titleText;
        TextView hostText;
        TextView statusText;
        TextView onlineText;
        RecyclerView messageList;
        RelativeLayout actionLayout;
        StatefulLayout stateLayout;

        RoomViews(View view) {
            coverImage = view.findViewById(R.id.cover_image);
            avatarImage = view.findViewById(R.id.avatar_image);
            titleText = view.findViewById(R.id.title_text);
            hostText = view.findViewById(R.id.host_text);
            statusText = view.findViewById(R.id.status_text);
            onlineText = view.findViewById(R.id.online_text);
            messageList = view.findViewById(R.id.message_list);
            actionLayout = view.findViewById(R.id.action_layout);
            stateLayout = view.findViewById(R.id.state_layout);
        }
    }

    /**
     * Loads the cover only when an IChatProvider module is registered. With no background image in
     * config, an empty string is passed as the url.
     */
    private void loadCover() {
        IChatProvider chatProvider = ModuleRegistry.getInstance().findModule(IChatProvider.class);
        if (null != chatProvider) {
            chatProvider.getConfiguration();
            String loadCover = "";
            if (!TextUtils.isEmpty(config.getBackgroundImage())) {
                loadCover = config.getBackgroundImage();
            }
            ImageLoader.loadUrlWithPlaceholder(views.coverImage, loadCover, null);
        }
    }

    @Override
    public View getChatView() {
        return this;
    }

    /**
     * Only event messages whose data parses as a CountResponse update the online count. Empty or
     * unparsable data is ignored.
     */
    private void sendOnlineMessage(ChatMessage chatMessage) {
        if (!TextUtils.isEmpty(chatMessage.getData())) {
            CountResponse countResponse = CountResponse.fromJson(chatMessage.getData());
            if (countResponse != null) {
                Message message = Message.obtain();
                message.obj = countResponse;
                message.what = onlineWhat;
                presenter.sendMessage(message);
            }
        }
    }

    /**
     * List-bound messages go through presenter rather than touching the adapter here, so within
     * this class handleMessage is the only caller of adapter.addMessage.
     */
    private void postMessage(ChatMessage chatMessage) {
        Message message = Message.obtain();
        message.obj = chatMessage;
        message.what = messageWhat;
        presenter.sendMessage(message);
    }

    @Override
    public void onMessageSent(ChatMessage chatMessage) {
        Logger.logObject("onMessageSent", chatMessage);
        postMessage(chatMessage);
    }

    @Override
    public void onConnected() {
        Logger.log("onConnectionSuccess");
    }

    @Override
    public void joinRoom(int roomId) {
        // The id is stored before joining, so exitRoom and the emoji dialog use it even if the
        // join then fails, since onJoinFailed only logs.
        this.roomId = roomId;
        ChatManager.getInstance().joinRoom(roomId, this);
    }

    @Override
    public void onJoinFailed(ChatMessage chatMessage, MessageException e) {
        Logger.logObject("onJoinFailed", chatMessage);
    }

    @Override
    public void onMessageEvent(ChatMessage chatMessage) {
        // An event message is both shown in the list and checked for an online count.
        Logger.logObject("onMessageEvent", chatMessage);
        postMessage(chatMessage);
        sendOnlineMessage(chatMessage);
    }

    @Override
    public void onReceived(ChatMessage chatMessage) {
        Logger.logObject("onMessageReceived", chatMessage);
        postMessage(chatMessage);
    }

    @Override
    public void exitRoom() {
        // Without a prior joinRoom there is no room to leave, so nothing is sent to ChatManager.
        if (roomId == -1) {
            return;
        }
        ChatManager.getInstance().exitRoom(roomId);
    }

    @Override
    public void onError(MessageException e) {
        // Errors reuse the join-failure path with a null message, so that path must accept null.
        onJoinFailed(null, e);
    }

    @Override
    protected void onLayoutInflated(View view) {
        views = new RoomViews(view);
        // The handler's listener is this layout, so every Message sent through presenter ends up
        // in handleMessage.
        presenter = new WeakHandler(this);

        adapter = new ChatAdapter(getContext());
        views.messageList.setAdapter(adapter);
        // Vertical and not reversed, so appended items appear at the bottom, which is where
        // handleMessage scrolls.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        views.messageList.setLayoutManager(layoutManager);

        // Opens the emoji input for the current roomId, which may still be -1 before
        // joinRoom runs.
        views.actionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiInputDialog.show(getContext(), roomId);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_layout;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == messageWhat) {
            ChatMessage chatMessage = (ChatMessage) message.obj;
            adapter.addMessage(chatMessage);
            // Scrolls to the last item even when the adapter's type filter dropped the message, so
            // the list keeps showing its end.
            views.messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
        // Only sendOnlineMessage posts this code, and it posts only a non-null CountResponse, so
        // the cast value is not null here.
        if (message.what == onlineWhat) {
            CountResponse countResponse = (CountResponse) message.obj;
            views.onlineText.setText("在线：" + countResponse.getCount());
        }
    }

    @Override
    public void setConfig(ChannelInfo config) {
        this.config = config;
        views.titleText.setText(config.getName());
        views.hostText.setText(config.getDescription());
        //加载图片
        if (!TextUtils.isEmpty(this.config.getUserIcon())) {
            ImageLoader.loadUrlWithOptions(views.avatarImage, config.getUserIcon(),
                    getResources().getDrawable(R.drawable.avatar_placeholder), true);
        } else {
            ImageLoader.loadDrawable(views.avatarImage, getResources().getDrawable(R.drawable.avatar_placeholder), true);
        }
        //直播状态
        views.statusText.setText(config.getStatus() == 0 ? "直播结束" : "正在直播");
        // Runs last because loadCover reads the config field assigned at the start of this method.
        loadCover();
    }
}
