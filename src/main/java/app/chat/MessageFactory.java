package app.chat;

import com.galvivo.plugin.provider.IUserProvider;

import app.chat2.ChatMessage;
import app.format.JsonHelper;
import app.module.ModuleRegistry;
import model.UserInfo;

public class MessageFactory {
    private final IUserProvider userProvider;
    private UserInfo userInfo;

    /**
     * The user info JSON is parsed here and again by newMessage, so a login after this point is
     * picked up by the next message built.
     */
    public MessageFactory() {
        this.userProvider = ModuleRegistry.getInstance().findModule(IUserProvider.class);
        userInfo = userProvider == null ? null : JsonHelper.getInstance().fromJson(userProvider.getUserInfoJson(), UserInfo.class);
    }

    /**
     * Signed out, newMessage carries no sender, so the data is left without one.
     */
    public void fillSender(ChatMessage data) {
        data.setUserInfo(newMessage().getUserInfo());

    }

    public ChatMessage newJoinMessage(int rId, String roomName) {
        ChatMessage data = newMessage();
        data.setCode(2);
        data.setMessage(roomName);
        data.setRequestId(rId);
        data.setRetryCount(1);
        data.setType(0);
        return data;
    }

    /**
     * Code selects the request kind; ChatManager sends 0 to join and 1 to leave.
     */
    public ChatMessage newRequestMessage(int rId, int code) {
        ChatMessage data = newMessage();
        data.setCode(code);
        data.setRetryCount(1);
        data.setRequestId(rId);
        data.setType(0);
        return data;
    }

    /**
     * The sender is set only when a user provider exists and reports a logged-in user; a
     * signed-out viewer's messages (the room's join and leave requests) go without one.
     */
    public ChatMessage newMessage() {
        ChatMessage data = new ChatMessage();
        data.setResultStatus(1);
        data.setTime(System.currentTimeMillis());
        data.setRetryCount(1);
        if (userProvider != null && userProvider.isLogin()) {
            userInfo = JsonHelper.getInstance().fromJson(userProvider.getUserInfoJson(), UserInfo.class);
            ChatMessage.SenderInfo sender = new ChatMessage.SenderInfo();
            sender.setUserId(userInfo.getUser().getUserId());
            sender.setRoom(userInfo.getUser().getRoom());
            sender.setAvatar(userInfo.getUser().getAvatar());

            data.setUserInfo(sender);
        }
        return data;
    }

    /**
     * Compares numeric user ids; always false when logged out or when the message has no sender.
     */
    public boolean isSelf(ChatMessage data) {
        if (userProvider != null && userProvider.isLogin()) {
            if (data != null && data.getUserInfo() != null) {
                return data.getUserInfo().getUserId() == userInfo.getUser().getUserId();
            }
        }
        return false;
    }

    /**
     * Marks the sender as self by user id; messages without sender info are left unchanged.
     */
    public void attachUserInfo(ChatMessage data) {
        if (data.getUserInfo() != null) {
            if (data.getUserInfo() != null) {
                data.getUserInfo().setSelf(isSelf(data));
            }
        }
    }
}
