/*
 * Shows a watch-room chat panel: a list of chat cards under a header that holds the current time
 * and a greeting, plus the input, episode, sync and online-count controls. Once inflated it
 * subscribes to EventBus and to RoomSocketManager socket callbacks, and it drops both when
 * detached from the window. Incoming chat arrives as sticky MessageHolder events; each becomes a
 * card for another user and is also reposted as a ChatMessageEvent, either as text or as an emoji
 * span. The user's own sent messages arrive as app.message.MessageHolder and become a different
 * card type. Room-role, online-count and greeting events switch controls and header text, reading
 * the current room from PlayCache.
 */
package com.galvivo.module.room.detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.model.proto.ChatRoomProto;
import com.ddantxjia.android.R;
import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.galvivo.adapter.RecyclerListAdapter;
import com.galvivo.adapter.core.AbsCardItemView;
import com.galvivo.adapter.core.CardItemData;
import com.galvivo.base.BaseLayout;
import com.galvivo.base.SimpleBaseListInterfaceImpl;
import com.galvivo.card.EpisodeSelectorCardImpl;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.views.RoomInputDialog;

import java.util.ArrayList;
import java.util.List;

import app.animation.AnimationUtils;
import app.player2.AppContext;
import app.ui3.CardFactories;
import app.danmaku.ChatMessageEvent;
import app.data.RoomBindOverEvent;
import app.data.DramaVideosPage;
import app.data.MessageHolder;
import app.data.ReplyWrapper;
import app.data.SelectionFlag;
import app.format.SafeJson;
import app.format.TimeFormatter;
import app.log.Logger;
import app.message.FlagHolder;
import app.message.IntPair;
import app.message.LongPair;
import app.model.MediaItem;
import app.player.control.PlayCache;
import app.room.RoomSocketManager;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomDetailChatLayout extends BaseLayout implements View.OnClickListener, CIMEventListener {


    public RoomHeadListLayout headList;
    private View roomSettingView;

    private RecyclerView recyclerView;
    private ImageView sendButton;
    private View syncView;


    private RecyclerListAdapter recyclerAdapter;
    private View editContent;
    private View editContainer;
    private TextView episodeText;
    private EpisodeSelectListener episodeSelectListener;
    private int pageSize = 20;
    private ChatRoomProto.ChatRoomVO roomVo;
    private View headerView;

    private int messageCount = 0;

    private ArrayList<ChatRoomProto.ChatRoomVO> messages = new ArrayList<>();
    private DramaBean drama;
    private TextView onlineText;
    private TextView helloText;

    public RoomDetailChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public RoomDetailChatLayout(Context context) {
        super(context);
    }

    public RoomDetailChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getEventDispatchOrder() {
        return 0;
    }


    // Appends a placeholder text that is rendered as the given emoji image.
    private SpannableStringBuilder buildEmojiText(String text, Drawable itemDrawable) {
        // Example: text "Tom:" has length 4, so the appended placeholder fills indexes 4 to 9 and
        // the ImageSpan covers [4, 9), drawing the image in place of the word.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        String emojiStr = "emoji";
        stringBuilder.append(emojiStr);
        ImageSpan span = new ImageSpan(itemDrawable);
        stringBuilder.setSpan(span, text.length(), text.length() + emojiStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    /**
     * Builds the card for a message the local user sent. A format of "0" marks plain text in index
     * 0; any other format sets index 1, and then content holds an emoji index. Unlike the incoming
     * path, uid goes through Integer.parseInt, so a missing or non-numeric uid throws
     * NumberFormatException before any card is added.
     */
    private void handleSentMessage(SentBody sentBody) {
        MediaItem mediaItem = new MediaItem();
        if (sentBody.get("format").equals("0")) {
            mediaItem.index = 0;
        } else {
            mediaItem.index = 1;
        }
        mediaItem.path = sentBody.get("headimg");
        mediaItem.label = sentBody.get("username");
        mediaItem.count = Integer.parseInt(sentBody.get("uid"));


        mediaItem.name = sentBody.get("content");

        addMessage(mediaItem, true);

    }

    /**
     * Card type 64 is used for the local user's messages and 67 for everyone else's; CardFactories
     * maps these types to card views. After appending, it scrolls smoothly to the last adapter
     * position so the newest message is visible.
     */
    private void addMessage(MediaItem mediaItem, boolean isLoginUser) {
        CardItemData itemData;
        if (isLoginUser) {
            itemData = new CardItemData(64, mediaItem, drama);
        } else {
            itemData = new CardItemData(67, mediaItem, drama);
        }

        recyclerAdapter.addItem(itemData);


        recyclerView.smoothScrollToPosition(recyclerAdapter.getItemCount() - 1);
    }

    @Override
    protected void onLayoutInflated(View view) {
        // Both registrations made here are paired with the unregister calls in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);

        LogUtil.logWithTag("RoomSocketManager", "registerMessageListener ..... ");
        RoomSocketManager.getInstance().addListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The header is inflated without a parent because the adapter owns it as its header view;
        // it shows the time at inflation and later the greeting set by onNewCommer.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.card_room_headerview, null);
        TextView currentTime = headerView.findViewById(R.id.tv_current_time);
        currentTime.setText(TimeFormatter.currentTime());
        recyclerAdapter = new RecyclerListAdapter(recyclerView.getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerAdapter.setHeaderView(manager, headerView);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recyclerAdapter);
        helloText = headerView.findViewById(R.id.tv_hello);

        recyclerAdapter.setCardFactory(CardFactories.create());
        // The listener keeps the same adapter so it can refresh the previously selected episode
        // card when the selection moves.
        episodeSelectListener = new EpisodeSelectListener(recyclerAdapter);
        recyclerAdapter.setBaseListInterface(episodeSelectListener);
        headList = findViewById(R.id.head_top);
        roomSettingView = headList.findViewById(R.id.iv_room_setting);
        editContent = findViewById(R.id.edit_content);
        editContainer = findViewById(R.id.edit_container);
        sendButton = findViewById(R.id.tv_btn_send);

        episodeText = findViewById(R.id.tv_episode);
        onlineText = findViewById(R.id.tv_online);
        episodeText.setOnClickListener(this);
        syncView = findViewById(R.id.iv_sync);
        // The sync button stays hidden until onBindOver knows whether the user owns the room.
        syncView.setVisibility(GONE);
        syncView.setOnClickListener(this);

        editContainer.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The inline field never takes focus or input; typing goes through the RoomInputDialog
        // opened from editContainer in onClick.
        editContent.setEnabled(false);
        editContent.setFocusable(false);
        editContent.setFocusableInTouchMode(false);
    }

    public void setData(ChatRoomProto.ChatRoomVO data) {
        roomVo = data;
        // The settings icon starts hidden here; for room owners onBindOver later shows
        // roomSettingView.
        headList.settingIcon.setVisibility(GONE);

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without these calls a detached layout would keep receiving bus and socket callbacks and
        // touching views that are no longer shown.
        EventBus.getDefault().unregister(this);
        RoomSocketManager.getInstance().removeListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.room_detail_chat_layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindOver(RoomBindOverEvent data) {
        // Non-owners get only the sync button; owners get the episode selector and room settings,
        // and the sync button is hidden.
        if (PlayCache.getInstance().isNotRoomOwner()) {
            episodeText.setVisibility(GONE);
            roomSettingView.setVisibility(GONE);
            syncView.setVisibility(VISIBLE);
        } else {
            episodeText.setVisibility(VISIBLE);
            roomSettingView.setVisibility(VISIBLE);
            syncView.setVisibility(GONE);
        }
    }


    /**
     * Tracks a single selected episode card for the list. When an EpisodeSelectorCardImpl reports
     * an event, the previous selection is cleared and its row is redrawn through
     * notifyItemChangedAt, the new item is remembered, and a DramaVideosPage for that item's
     * DramaVideosBean is posted with page 0. Events from the card that is already selected return
     * early, so the same page is not posted twice.
     */
    static class EpisodeSelectListener extends SimpleBaseListInterfaceImpl {
        private final RecyclerListAdapter adapter;
        private CardItemData selectedItem;

        public EpisodeSelectListener(RecyclerListAdapter recyclerAdapter) {
            adapter = recyclerAdapter;
        }


        @Override
        public void onCardEvent(int event, Object data, AbsCardItemView view) {
            super.onCardEvent(event, data, view);
            if (adapter == null) {
                return;
            }
            if (view instanceof EpisodeSelectorCardImpl) {
                CardItemData item = ((EpisodeSelectorCardImpl) view).getItemData();
                if (item == selectedItem) {
                    return;
                }
                if (selectedItem != null) {
                    selectedItem.setSelected(false);
                    adapter.notifyItemChangedAt(selectedItem.position);
                }
                selectedItem = item;

                EventBus.getDefault().post(new DramaVideosPage((DramaVideosBean) item.data, 0));
            }

        }


    }


    @Override
    public void onNetworkChanged(NetworkInfo info) {
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_container) {
            // The text field and the send button open the same input dialog, the latter with its
            // extra panel shown.
            RoomInputDialog.show(getContext(), 0, (s, o) -> onEditInput(s, o));
        } else if (v.getId() == R.id.tv_btn_send) {
            RoomInputDialog.showWithPanel(getContext(), 0, (s, o) -> onSendInput(s, o));
        } else if (v.getId() == R.id.tv_episode) {
            EventBus.getDefault().post(new SelectionFlag(true));
        } else if (v.getId() == R.id.iv_sync) {
            AnimationUtils.animate(v);
            // The LongPair of room id and video id is posted only while PlayCache has a current
            // room; the tap animation plays either way.
            if (PlayCache.getInstance().currentRoom != null) {
                EventBus.getDefault().post(new LongPair(PlayCache.getInstance().currentRoom.getId(), PlayCache.getInstance().currentRoom.getVideoId()));
            }
        }
    }

    private static void onEditInput(int s, Object o) {



    }

    private static void onSendInput(int s, Object o) {


    }


    public void setDataList(List<CardItemData> dataList) {
        // Replaces the whole item list rather than appending, then triggers a full refresh.
        recyclerAdapter.setItems(dataList);
        recyclerAdapter.notifyDataChanged();
    }


    @Override
    public void onConnectionClosed() {
        Logger.log("RoomSocketManager", "onConnectionClosed");
        // On close or failure only the CIMListenerManager registration is removed; the
        // RoomSocketManager listener added in onLayoutInflated stays until detach.
        CIMListenerManager.removeMessageListener(this);
    }

    @Override
    public void onConnectFinished(boolean isOnline) {
        Logger.log("RoomSocketManager", "onConnectFinished hasAutoBind=" + isOnline);
    }

    @Override
    public void onConnectFailed() {
        Logger.log("RoomSocketManager", "onConnectFailed");

        CIMListenerManager.removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(Message message) {
        Logger.log("RoomSocketManager", "onMessageReceived" + message.toString());
    }

    @Override
    public void onSendFinished(SentBody sentBody) {
        Logger.log("RoomSocketManager", "onSendFinished" + sentBody.toString());
        if (sentBody.getKey().equals("chat_room_message")) {

        }
    }


    @Override
    public void onReplyReceived(ReplyBody replyBody) {
        Logger.log("RoomSocketManager", "onReplyReceived" + replyBody.toString());
        // Only client_bind replies are forwarded, wrapped in a ReplyWrapper for bus subscribers;
        // other replies are only logged.
        if (replyBody.getKey().equals("client_bind")) {
            EventBus.getDefault().post(new ReplyWrapper(replyBody));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMsgEvent(app.message.MessageHolder messageHolder) {
        handleSentMessage(messageHolder.getBody());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void oMessageEvent(MessageHolder messageEvent) {
        // The sticky event is removed first, so it is handled once and not delivered again to a
        // later registration.
        EventBus.getDefault().removeStickyEvent(MessageHolder.class);
        if (messageEvent.message.getAction().equals("chat_room_message")) {
            MediaItem mediaItem = new MediaItem();

            // Sender details come from the JSON in the message extra, read through SafeJson; a uid
            // that is missing or non-numeric becomes 0 rather than throwing.
            JSONObject jsonObject = SafeJson.parseObject(messageEvent.message.getExtra());
            mediaItem.path = SafeJson.getStringSafe(jsonObject, "headimg");
            mediaItem.label = SafeJson.getStringSafe(jsonObject, "username");
            String uid = SafeJson.getStringSafe(jsonObject, "uid");
            mediaItem.count = parseIntOrDefault(uid, 0);
            if ("0".equals(SafeJson.getStringSafe(jsonObject, "format"))) {
                mediaItem.index = 0;
            } else {
                mediaItem.index = 1;
            }
            mediaItem.name = messageEvent.message.getContent();
            // The chat card is added before the emoji check, so a bad emoji index still leaves a
            // card in the list but sends no ChatMessageEvent.
            addMessage(mediaItem, false);
            if (mediaItem.index == 0) {
                EventBus.getDefault().post(new ChatMessageEvent(mediaItem.label + ":" + mediaItem.name));
            } else {
                // Example: with 3 emoji ids, content "2" selects the third id, while "3", "-1" or
                // "abc" fail the range check and return.
                int emojiIndex = parseIntOrDefault(mediaItem.name, -1);
                if (emojiIndex < 0 || emojiIndex >= RoomSocketManager.getInstance().getEmojiIds().size()) {
                    return;
                }
                int resid = RoomSocketManager.getInstance().getEmojiIds().get(emojiIndex);
                Drawable drawable = getResources().getDrawable(resid, getContext().getTheme());
                if (drawable != null) {
                    // Sets the bounds to 100 by 100 pixels so ImageSpan knows how large to draw
                    // the image.
                    drawable.setBounds(0, 0, 100, 100);
                    String str = mediaItem.label + ":";
                    SpannableStringBuilder builder = buildEmojiText(str, drawable);

                    EventBus.getDefault().post(new ChatMessageEvent(builder));
                }
            }
        }

    }

    /**
     * Trims before parsing, so " 12 " gives 12; null, empty or non-numeric text gives defaultValue
     * instead of throwing.
     */
    private static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateName(IntPair intPair) {
        // Example: first 3 and second 10 render as "在线3/10人".
        onlineText.setText(String.format("在线%d/%d人", intPair.first, intPair.second));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewCommer(FlagHolder flagHolder) {
        // A true flag picks the greeting for visitors and false picks the owner's; both take the
        // room's user name and room name, so PlayCache must hold a current room when this event
        // arrives.
        if (flagHolder.flag) {
            helloText.setText(String.format(getResources().getString(R.string.room_hello_others),
                    PlayCache.getInstance().currentRoom.getUserName(), PlayCache.getInstance().currentRoom.getRoomName()));
        } else {
            helloText.setText(String.format(getResources().getString(R.string.room_hello_owner),
                    PlayCache.getInstance().currentRoom.getUserName(), PlayCache.getInstance().currentRoom.getRoomName()));
        }
    }

    public void refreshSkin() {
        // Both checks allow the method to be called before the views are inflated.
        if(headList!=null){
            headList.applySkinToSettingIcon();
        }
        if(sendButton!=null){
            Drawable staticDrawable = sendButton.getDrawable();
            // SRC_IN replaces the icon's colour with the skin's main button colour while keeping
            // its shape.
            staticDrawable.setColorFilter(SkinManager.getInstance().getColor(AppContext.getContext(), R.color.skin_default_main_btn_color), PorterDuff.Mode.SRC_IN);
        }
    }
}
