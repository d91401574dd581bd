/*
 * Drives a room over the CIM push socket. connect opens the socket to the host and port of
 * UrlDefaults.extraUrl with a logging listener attached. The send methods build SentBody requests
 * keyed by an action name such as client_bind, chat_room_message or video_control. Each request
 * reads the current user from UserProvider and the room id from PlayCache at send time, so both
 * must be available before sending. Chat messages are also posted to EventBus as a MessageHolder
 * when the socket reports a connection.
 */
package app.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ddantxjia.android.R;
import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.galvivo.engineer.LogUtil;
import com.galvivo.user.UserProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.log.Logger;

import app.player.control.PlayCache;

import app.message.MessageHolder;

import app.format.TimeFormatter;

import app.device2.DeviceInfo;

import app.http.UrlDefaults;

import org.greenrobot.eventbus.EventBus;

public class RoomSocketManager {

    /**
     * Volatile, but getInstance always takes the class lock before checking it, so creation
     * happens at most once.
     */
    private static volatile RoomSocketManager instance;
    /**
     * Sixteen emoji drawable ids in a mutable list that getEmojiIds hands out directly, so every
     * caller shares the same list.
     */
    List<Integer> emojiIds = new ArrayList<>(Arrays.asList(
            R.mipmap.ic_emoji_a,
            R.mipmap.ic_emoji_b,
            R.mipmap.ic_emoji_c,
            R.mipmap.ic_emoji_d,
            R.mipmap.ic_emoji_e,
            R.mipmap.ic_emoji_f,
            R.mipmap.ic_emoji_g,
            R.mipmap.ic_emoji_h,
            R.mipmap.ic_emoji_i,
            R.mipmap.ic_emoji_j,
            R.mipmap.ic_emoji_k,
            R.mipmap.ic_emoji_l,
            R.mipmap.ic_emoji_m,
            R.mipmap.ic_emoji_n,
            R.mipmap.ic_emoji_o,
            R.mipmap.ic_emoji_p
    ));
    public String playSource = ""; // 视频源
    /**
     * sendPlaySource sends this field, not a parameter, as the videoId of its video_control body.
     */
    public String videoId = "";  // 视频id
    /**
     * Stays -1 until sendPlayStatus records the last progress sent; playing likewise holds the
     * last play state sent.
     */
    private long lastProgress = -1;
    private boolean playing;


    /**
     * Static, so connect registers and removeDefaultListener removes the same listener object; it
     * only logs connection failures, completions and closures.
     */
    private static final CIMEventListener eventListener = new EmptyCIMEventListener() {
        @Override
        public void onConnectFailed() {
            super.onConnectFailed();
            LogUtil.logWithTag("RoomSocketManager", "onConnectFailed");
        }

        @Override
        public void onConnectFinished(boolean hasAutoBind) {
            super.onConnectFinished(hasAutoBind);
            LogUtil.logWithTag("RoomSocketManager", "onConnectFinished hasAutoBind=" + hasAutoBind);
        }

        @Override
        public void onConnectionClosed() {
            super.onConnectionClosed();
            LogUtil.logWithTag("RoomSocketManager", "onConnectionClosed ");
        }
    };

    private RoomSocketManager() {
    }

    public static RoomSocketManager getInstance() {
        synchronized (RoomSocketManager.class) {
            if (instance == null) {
                instance = new RoomSocketManager();
            }
        }
        return instance;
    }

    private void logMessage(String message) {
        Logger.log("RoomSocketManager", message);
    }

    private void sendBody(Context context, SentBody body) {
        CIMPushManager.sendRequest(context, body);
    }

    public void addListener(CIMEventListener listener) {
        CIMListenerManager.registerMessageListener(listener);
    }

    public void connect(Context context) {
        try {
            LogUtil.logWithTag("RoomSocketManager", "建立 socket 连接");
            // Only the host and port of the URL are used, and java.net.URL reports -1 when the URL
            // gives no explicit port. A malformed URL is rethrown unchecked before the listener is
            // registered, so logging is not enabled either.
            URL url = new URL(UrlDefaults.extraUrl);
            CIMListenerManager.registerMessageListener(eventListener);
            CIMPushManager.connect(context, url.getHost(), url.getPort());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        CIMPushManager.setLoggerEnable(context, true);
    }

    public void destroy(Context context) {
        CIMPushManager.destroy(context);
    }

    public List<Integer> getEmojiIds() {
        return emojiIds;
    }

    /**
     * Sends a client_bind request that describes this user and device, then binds the socket to
     * the same uid string. The display name uses the nickname and falls back to the user name. A
     * missing avatar is sent as the literal text null, and roomPwd is added only when PlayCache
     * has a non-empty dramaId.
     */
    public void bindClient(Context context){
        LogUtil.logWithTag("RoomSocketManager", "initWebsocket roomId=" + PlayCache.getInstance().roomId);
        SentBody bindBody = new SentBody();
        bindBody.setKey("client_bind");
        bindBody.put("roomId", PlayCache.getInstance().roomId);
        String uid = String.valueOf(UserProvider.getInstance().getUser().getUserId());
        bindBody.put("uid", uid);
        bindBody.put("deviceId", DeviceInfo.getImei(context));
        if (!TextUtils.isEmpty(UserProvider.getInstance().getUser().getNickName()))
            bindBody.put("userName", UserProvider.getInstance().getUser().getNickName());
        else
            bindBody.put("userName", UserProvider.getInstance().getUser().getUserName());

        if (!TextUtils.isEmpty(UserProvider.getInstance().getUserDetail().getHeadImg()))
            bindBody.put("userHeadImg", UserProvider.getInstance().getUserDetail().getHeadImg());
        else bindBody.put("userHeadImg", "null");

        bindBody.put("deviceName", "ANDROID");
        if (!TextUtils.isEmpty(PlayCache.getInstance().dramaId))
            bindBody.put("roomPwd", PlayCache.getInstance().dramaId);
        bindBody.put("channel", DeviceInfo.getModel());
        bindBody.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
        bindBody.put("osVersion", DeviceInfo.getOsVersion());
        bindBody.put("language", DeviceInfo.getLanguage(context));

        CIMPushManager.sendRequest(context, bindBody);
        CIMPushManager.bind(context, uid);
    }

    /**
     * Resumes only when the push manager reports no connection, so calling it while connected does
     * nothing.
     */
    public void resumeConnection(Context context){
        if (!CIMPushManager.isConnected(context)) {
            CIMPushManager.resume(context);
        }
    }

    public void removeDefaultListener() {
        CIMListenerManager.removeMessageListener(eventListener);
    }

    public void removeListener(CIMEventListener listener) {
        CIMListenerManager.removeMessageListener(listener);
    }

    public void sendUserExit(Context context){
        SentBody removeUserBody = new SentBody();
        removeUserBody.setKey("user_exit");

        removeUserBody.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        removeUserBody.put("roomId", PlayCache.getInstance().roomId);
        // onlineNumber is always 2 here, while sendNewcomer sends 1.
        removeUserBody.put("onlineNumber", "2");

        logMessage("removeUserBody: " + removeUserBody);
        CIMPushManager.sendRequest(context, removeUserBody);
    }

    /**
     * Common base of every video_control request, with every value stored as a string.
     * String.valueOf on a null videoId yields the text null. videoAdjustTime records the device
     * clock in milliseconds at build time, next to the progress it pairs with.
     */
    private SentBody buildVideoControlBody(String videoId, long progress) {
        SentBody sentVideoBody = new SentBody();
        sentVideoBody.setKey("video_control");
        sentVideoBody.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        sentVideoBody.put("roomId", PlayCache.getInstance().roomId);
        sentVideoBody.put("videoId", String.valueOf(videoId));
        long videoAdjustTime = System.currentTimeMillis();
        sentVideoBody.put("videoAdjustTime", String.valueOf(videoAdjustTime));
        sentVideoBody.put("videoProgress", String.valueOf(progress));
        Log.d("lxcaa", "buildVideoControlBody uid=" + UserProvider.getInstance().getUser().getUserId() +
                " roomId=" + PlayCache.getInstance().roomId + " videoId=" + videoId + " videoAdjustTime=" + videoAdjustTime +
                " videoProgress=" + progress);
        return sentVideoBody;
    }

    public void sendTextMessage(Context context, String content) {
        SentBody textBody = new SentBody();
        textBody.setKey("chat_room_message");
        textBody.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        textBody.put("roomId", PlayCache.getInstance().roomId);
        textBody.put("headimg", UserProvider.getInstance().getUserDetail().getHeadImg());
        if (!TextUtils.isEmpty(UserProvider.getInstance().getUser().getNickName()))
            textBody.put("username", UserProvider.getInstance().getUser().getNickName());
        else
            textBody.put("username", UserProvider.getInstance().getUser().getUserName());

        textBody.put("format", "0"); // 0，文本；1，表情
        textBody.put("content", content);
        sendBody(context, textBody);

        // The local echo is posted after the send and only while the manager reports a connection.
        // headimg is put without the empty check that the bind and newcomer bodies use.
        if (CIMPushManager.isConnected(context))
            EventBus.getDefault().post(new MessageHolder(textBody));
    }

    /**
     * Same body as sendTextMessage except that format is 1.
     */
    public void sendEmojiMessage(Context context, String content){
        SentBody textBody = new SentBody();
        textBody.setKey("chat_room_message");
        textBody.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        textBody.put("roomId", PlayCache.getInstance().roomId);
        textBody.put("headimg", UserProvider.getInstance().getUserDetail().getHeadImg());
        if (!TextUtils.isEmpty(UserProvider.getInstance().getUser().getNickName()))
            textBody.put("username", UserProvider.getInstance().getUser().getNickName());
        else
            textBody.put("username", UserProvider.getInstance().getUser().getUserName());

        textBody.put("format", "1"); // 0，文本；1，表情
        textBody.put("content", content);
        sendBody(context, textBody);

        if (CIMPushManager.isConnected(context))
            EventBus.getDefault().post(new MessageHolder(textBody));
    }

    /**
     * Carries only uid and roomId under the dissolve key.
     */
    public void sendDissolve(Context context) {
        SentBody dissolve = new SentBody();
        dissolve.setKey("dissolve");
        dissolve.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        dissolve.put("roomId", PlayCache.getInstance().roomId);
        sendBody(context, dissolve);
    }

    public void sendNewcomer(Context context) {
        SentBody userBody = new SentBody();
        userBody.setKey("newcomer");
        userBody.put("uid", String.valueOf(UserProvider.getInstance().getUser().getUserId()));
        userBody.put("roomId", PlayCache.getInstance().roomId);
        // Uses the plain user name with no nickname fallback, unlike bindClient and the chat
        // messages.
        userBody.put("userName", UserProvider.getInstance().getUser().getUserName());
        if (TextUtils.isEmpty(UserProvider.getInstance().getUserDetail().getHeadImg()))
            userBody.put("userHeadImg", "null");
        else
            userBody.put("userHeadImg", UserProvider.getInstance().getUserDetail().getHeadImg());
        userBody.put("onlineNumber", String.valueOf(1));
        logMessage("sendUserBody: " + userBody);
        CIMPushManager.sendRequest(context, userBody);
    }

    public void sendPlayStatus(Context context, int videoId, long progress, boolean isPlay, boolean isSeek) {
        // The pause flag is inverted: isPlay true sends 0 and false sends 1. The log multiplies
        // progress by 1000 before formatting, so a progress of 90 is formatted as 90000.
        String isPlayString = isPlay ? "0" : "1";
        lastProgress = progress;
        playing = isPlay;
        LogUtil.logWithTag("RoomSocketManager", "sendPlayStatusBody--- isPlay=" + isPlay + " progress=" + TimeFormatter.formatTime((int) (progress * 1000)));
        SentBody sentVideoBody = buildVideoControlBody(String.valueOf(videoId), progress);
        sentVideoBody.put("pause", isPlayString);
        // updateProgress is 1 for a seek and 0 for an ordinary play or pause update.
        sentVideoBody.put("updateProgress", isSeek ? "1" : "0");
        sendBody(context, sentVideoBody);
    }

    public void sendPlaySource(Context context, String playSource, int videoNum) {
        LogUtil.logWithTag("RoomSocketManager", "sentVideoBody---" + this.playSource + "----" + videoNum);
        // Uses the videoId field and a progress of 0. A negative videoNum such as -1 leaves
        // videoNum out, and a null or empty playSource leaves playSource out.
        SentBody playSourceBody = buildVideoControlBody(videoId, 0);
        if (videoNum >= 0) {
            playSourceBody.put("videoNum", String.valueOf(videoNum));
        }
        if (!TextUtils.isEmpty(playSource)) {
            playSourceBody.put("playSource", playSource);
        }
        logMessage("sentPlaySourceBody: " + playSourceBody);
        CIMPushManager.sendRequest(context, playSourceBody);
    }
}
