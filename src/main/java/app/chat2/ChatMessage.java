/*
 * Gson-mapped chat message, with sender details in the nested SenderInfo and an empty CallData.
 * The wire keys are the short names given by SerializedName. retryCount and SenderInfo.self are
 * transient and stay local. toString renders the message through JsonHelper.
 */
package app.chat2;

import com.google.gson.annotations.SerializedName;

import app.format.JsonHelper;

public class ChatMessage {

    @SerializedName("uData")
    private SenderInfo userInfo;

    @SerializedName("mData")
    private String data;

    @SerializedName("mCallData")
    private CallData callData;

    @SerializedName("mMsg")
    private String message;

    @SerializedName("mCode")
    private int code;

    @SerializedName("mType")
    private int type;

    @SerializedName("mCallId")
    private int callId;

    @SerializedName("mTime")
    private long time;

    @SerializedName("rId")
    private int requestId;

    @SerializedName("rStatus")
    private int resultStatus;

    /**
     * Transient, so Gson leaves it out of JSON and a deserialized message starts at 0; retries are
     * counted through its getter and setter.
     */
    private transient int retryCount = 0;

    /**
     * Sender identity; setUserId, setRoom and setAvatar are the only writers of its three JSON
     * fields.
     */
    public static class SenderInfo {

        @SerializedName("uId")
        private int userId;

        @SerializedName("uName")
        private String userName;

        @SerializedName("uIcon")
        private String userIcon;

        /**
         * Transient, so it is never sent or parsed and stays false on a deserialized sender until
         * setSelf is called.
         */
        private transient boolean self;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Sets the name shown for the sender in the room.
         */
        public void setRoom(String userName) {
            this.userName = userName;
        }

        public void setAvatar(String userIcon) {
            this.userIcon = userIcon;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public boolean isSelf() {
            return self;
        }

        /**
         * getUserIcon and getAvatar read the same field, which setAvatar writes.
         */
        public String getUserIcon() {
            return userIcon;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The name shown for the sender: the same value as getUserName.
         */
        public String getName() {
            return userName;
        }

        public String getAvatar() {
            return userIcon;
        }
    }

    /**
     * Has no fields, so an instance carries no data whatever the mCallData key holds.
     */
    public static class CallData {

        public CallData() {
        }
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public CallData getCallData() {
        return callData;
    }

    public int getCallId() {
        return callId;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRequestId() {
        return requestId;
    }

    public SenderInfo getUserInfo() {
        return userInfo;
    }

    /**
     * code, time and resultStatus have setters but no getters; their values leave the object
     * through its JSON form.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setUserInfo(SenderInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Delegates to JsonHelper's shared instance, so each call serializes the whole message,
     * including its sender.
     */
    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }
}
