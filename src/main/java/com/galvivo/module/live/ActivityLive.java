/*
 * Shows a live room: a video player on top and a chat view below, which comes from the chat
 * provider module. createContentView builds the chat view first, and initPlayerContent then reads
 * the room from the intent. When full room data was passed, setupRoomUi runs at once; when only an
 * id was passed, loadRoomData fetches the room and calls setupRoomUi on success. setupRoomUi
 * starts playback, configures and joins the chat room, registers the chat and player listeners and
 * asks the server to join. onDestroy leaves the chat room again.
 */
package com.galvivo.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ddantxjia.android.R;
import com.galvivo.module.task.TaskHelper;
import com.galvivo.player.BasePlayerActivity;
import com.galvivo.player.BaseVideoPlayerView;
import com.galvivo.plugin.provider.IChatProvider;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.views.ChatRoomInputView;
import com.galvivo.views.StatefulLayout;

import chat.ChatConfiguration;
import chat.EmojiInputDialog;

import app.config.GlobalConfigManager;
import app.module.ModuleRegistry;

import app.format.IntentUtil;

import app.device2.DensityUtils;

import app.chat2.ChannelInfo;
import app.chat2.ChatHost;

public class ActivityLive extends BasePlayerActivity implements View.OnClickListener {

    /**
     * Built in initPlayerContent; its stateLayout shows progress until setupRoomUi switches it to
     * content.
     */
    private LiveViews viewHolder;

    /**
     * Comes from the "roomData" extra or from loadRoomData, and stays null until one of them
     * supplies it.
     */
    private RespRoomWrapper.DataBean roomData;

    /**
     * Id from the "roomId" extra, or -1 when that extra is absent; it is overwritten with the
     * room's own id when room data was passed in.
     */
    private int roomId;

    private LivePlayerListener playerListener;

    /**
     * Created with the activity, so the same instance is registered for whichever room setupRoomUi
     * finally joins.
     */
    private LiveChatListener chatListener = new LiveChatListener();

    private ChatRoomInputView inputView;

    private com.galvivo.plugin.provider.IChatProvider chatProvider;

    private ChatHost chatView;

    /**
     * Needs roomData to be non-null and needs chatProvider and chatView from createContentView. It
     * is reached once from initPlayerContent or once per successful loadRoomData response.
     */
    private void setupRoomUi(){
        TaskHelper.getInstance().runTask(TaskHelper.TaskType.WATCH_LIVE);
        viewHolder.stateLayout.showContent();
        playerView.playUrlOnUiThread(roomData.getUrl1());
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setBackgroundImage(roomData.getImgBg());
        channelInfo.setUserIcon(roomData.getUicon());
        channelInfo.setDescription(roomData.getDes());
        channelInfo.setName(roomData.getName());
        channelInfo.setStatus(roomData.getStatus());
        // The chat view gets the room's image, icon, description, name and status before it joins,
        // so it is configured for this room.
        chatProvider.configChatView(chatView,channelInfo);
        chatView.joinRoom(roomData.getId());
        // The observer is registered with the same room id that was just joined, so
        // LiveChatListener receives this room's messages.
        chatProvider.registerObserver(roomData.getId(),chatListener);
        playerView.setOnControllerListener(playerListener);
        playerView.setOnPlayerStatusListener(playerListener);
        // Uses roomId, not roomData, so in the fetch path the join request carries the id taken
        // from the intent.
        joinChat();
    }

    /**
     * Starting with an id only makes the activity fetch the room before anything plays.
     */
    public static void startWithRoomId(Context context, int id) {
        Intent intent = new Intent(context, ActivityLive.class);
        intent.putExtra("roomId", id);
        IntentUtil.startActivitySafely(context, intent);
    }

    /**
     * The room data travels as a Serializable extra, which lets initPlayerContent skip the room
     * request.
     */
    public static void startWithRoomData(Context context, RespRoomWrapper.DataBean dataBean) {
        Intent intent = new Intent(context, ActivityLive.class);
        intent.putExtra("roomData", dataBean);
        IntentUtil.startActivitySafely(context, intent);
    }

    private void joinChat(){
        // The response goes to a plain BaseSubscriber, so nothing here reacts to the join result.
        HttpClient.getInstance().requestJoin(roomId, new BaseSubscriber<>());
    }

    @Override
    public void initStatusBar(Context ctx) {
        // Lay the content out behind transparent status and navigation bars
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT); }
    }

    @Override
    protected View createContentView() {
        // The provider's current configuration is passed as the third argument to the
        // "config.live.chat" lookup, and the result replaces the provider's configuration.
        chatProvider = ModuleRegistry.getInstance().findModule(IChatProvider.class);
        chatProvider.setConfiguration(GlobalConfigManager.getInstance().getConfig("config.live.chat", ChatConfiguration.class, chatProvider.getConfiguration()));
        chatView = chatProvider.createChatView(this);
        return chatView.getChatView();
    }

    @Override
    protected int getContentHeight(){
        // Player height follows screen width, e.g. 1080 px wide gives (int)(1080 * 0.557) = 601
        // px.
        return (int) (DensityUtils.getScreenWidth(this) * .557f);
    }

    @Override
    protected void initPlayerContent() {
        viewHolder = new LiveViews(this);
        roomId = getIntent().getIntExtra("roomId", -1);
        // Cast from the Serializable extra; it is null when the activity was started with
        // startWithRoomId.
        roomData = (RespRoomWrapper.DataBean) getIntent().getSerializableExtra("roomData");
        containers.contentContainer.setBackgroundColor(Color.WHITE);
        playerListener = new LivePlayerListener(this);
        viewHolder.stateLayout.showProgress();
        inputView = findViewById(R.id.player_input_view);
        inputView.setOnClickListener(this);
        // Passed-in room data wins over the id extra, so no request is made in that case.
        if(roomData != null){
            roomId = roomData.getId();
            setupRoomUi();

        }else
            loadRoomData();
    }

    /**
     * Requests the room by roomId and, on success, stores it and builds the room UI.
     */
    public void loadRoomData() {
        HttpClient.getInstance().requestRoom(roomId, new BaseSubscriber<RespRoomWrapper.DataBean>() {
            private void onRetryClick(View v) {
                loadRoomData();
            }

            @Override
            public void onError(@NonNull Throwable error) {
                super.onError(error);
                // After a failure, the state layout's action button calls loadRoomData again with
                // the same roomId, and each press sends a new request.
                viewHolder.stateLayout.setOnActionClickListener(this::onRetryClick);
            }

            @Override
            public void onNext(RespRoomWrapper.DataBean data) {
                super.onNext(data);
                roomData = data;
                setupRoomUi();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(playerView != null){
            // In landscape, Back first returns the screen to portrait and tells the controller
            // about it; only a Back press in portrait leaves the activity.
            if(playerView.getController().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                playerView.getController().setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.player_input_view){
            EmojiInputDialog.show(this,roomId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the activity's current configuration rather than newConfig, and shows the input
        // bar only in landscape.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            inputView.setVisibility(View.VISIBLE);
        }else{
            inputView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the chat room joined in setupRoomUi when the activity is destroyed.
        chatView.exitRoom();
    }

    /**
     * Looks up the layout's containers once, so the activity layout must already be inflated when
     * it is built.
     */
    static class LiveViews  {

        FrameLayout rootLayout;

        FrameLayout headerLayout;

        FrameLayout playerHolder;

        StatefulLayout stateLayout;

        LiveViews(Activity act) {
            headerLayout = act.findViewById(R.id.layout_holder);
            playerHolder = act.findViewById(R.id.layout_player_holder);
            stateLayout = act.findViewById(R.id.layout_state);
            rootLayout = act.findViewById(R.id.layout_root);
        }
    }

    @Override
    protected int getLayoutId3() {
        return R.layout.activity_live;
    }

    @Override
    protected int getContentPadding() {
        return 3;
    }
}
