/*
 * Models one comment as read from JSON, with its author as a nested CommentUser that in turn holds
 * a UserDetail for the avatar. Replies are stored as a list of the same Comment type, so a thread
 * can nest as deep as the data goes. Fields tagged @Expose come from the payload. Expanded, pinned
 * and selected carry no @Expose and change only through their setters, so a Gson built to require
 * @Expose neither reads nor writes them.
 */
package com.galvivo.request.net.data;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Comment {

    @Expose
    @SerializedName ("commentContent")
    private String commentContent;
    @Expose
    @SerializedName ("commentDown")
    private int commentDown;
    @Expose
    @SerializedName ("commentReply")
    private int commentReply;
    /**
     * When the JSON has no replies key, Gson leaves this null rather than empty, so code walking
     * the replies must check for null.
     */
    @Expose
    @SerializedName ("commentReplyList")
    private List <Comment> commentReplyList;
    @Expose
    @SerializedName ("commentReport")
    private int commentReport;
    @Expose
    @SerializedName ("commentStatus")
    private int commentStatus;
    @Expose
    @SerializedName ("commentUp")
    private int commentUp;
    private boolean expanded;
    
    @Expose
    @SerializedName ("id")
    private int id;
    
    /**
     * Read flag kept as an int; isRead() counts only the value 1 as read.
     */
    @Expose
    @SerializedName ("isRead")
    private int isRead;
    @Expose
    @SerializedName ("movieId")
    private int movieId;
    @Expose
    @SerializedName ("movieKey")
    private String movieKey;
    private boolean pinned;
    private boolean selected;
    @Expose
    @SerializedName ("updateTime")
    private long updateTime;
    @Expose
    @SerializedName ("user")
    private CommentUser user;
    @Expose
    @SerializedName ("userId")
    private int userId;
    
    public int getMovieId () {
        return movieId;
    }
    
    public String getContent () {
        // Null and empty content both come back as "", so callers of this getter never receive
        // null.
        return TextUtils.isEmpty(commentContent) ? "" : commentContent;
    }
    
    public int getCommentDown () {
        return commentDown;
    }
    
    public int getCommentReply () {
        return commentReply;
    }
    
    public List <Comment> getCommentReplyList () {
        return commentReplyList;
    }
    
    public int getCommentStatus () {
        return commentStatus;
    }
    
    public int getCommentReport () {
        return commentReport;
    }
    
    public int getCommentUp () {
        return commentUp;
    }
    
    public int getId () {
        return id;
    }
    
    public String getMovieKey () {
        return movieKey;
    }
    
    public long getUpdateTime () {
        return updateTime;
    }
    
    public CommentUser getUser () {
        return user;
    }
    
    public boolean isExpanded () {
        return expanded;
    }
    
    public int getUserId () {
        return userId;
    }
    
    public boolean isPinned () {
        return pinned;
    }
    
    public boolean isSelected () {
        return selected;
    }
    
    public boolean isVisible () {
        // Only status 0 counts as visible; any other status, for example 1, hides the comment.
        return commentStatus == 0;
    }
    
    public boolean isRead () {
        // Only 1 means read; 0, 2 or any other value reads as unread.
        return isRead == 1;
    }
    
    public void setContent (String commentContent) {
        this.commentContent = commentContent;
    }
    
    public void setCommentUp (int commentUp) {
        this.commentUp = commentUp;
    }
    
    public void setCommentReply (int commentReply) {
        this.commentReply = commentReply;
    }
    
    public void setCommentDown (int commentDown) {
        this.commentDown = commentDown;
    }
    
    public void setCommentReplyList (List <Comment> commentReplyList) {
        this.commentReplyList = commentReplyList;
    }
    
    public void setCommentReport (int commentReport) {
        this.commentReport = commentReport;
    }
    
    public void setMovieKey (String movieKey) {
        this.movieKey = movieKey;
    }
    
    public void setMovieId (int movieId) {
        this.movieId = movieId;
    }
    
    public void setExpanded (boolean expanded) {
        this.expanded = expanded;
    }
    
    public void setSelected (boolean selected) {
        this.selected = selected;
    }
    
    public void setPinned (boolean pinned) {
        this.pinned = pinned;
    }
    
    public void setUser (CommentUser user) {
        this.user = user;
    }
    
    // ----------------------------------------------------------内部类 用户
    public static class CommentUser {
        
        /**
         * Level, nickname and username are the comment author's data straight from JSON;
         * getDisplayName combines the two names.
         */
        @Expose
        @SerializedName ("level")
        private int level;
        
        @Expose
        @SerializedName ("nickname")
        private String nickname;
        
        @Expose
        @SerializedName ("userDetail")
        private UserDetail userDetail;
        
        @Expose
        @SerializedName ("username")
        private String username;
        
        public int getLevel () {
            return level;
        }
        
        public UserDetail getUserDetail () {
            return userDetail;
        }
        
        /**
         * Prefers the URL-decoded nickname and falls back to the raw username. A result that
         * passes isPhoneNumber is masked, so "13812345678" becomes "138****5678".
         */
        public String getDisplayName () {
            String name = username;
            
            if (!TextUtils.isEmpty(nickname)) {
                // Decoding turns percent escapes into characters and '+' into a space. A malformed
                // escape such as a lone '%' makes URLDecoder throw IllegalArgumentException, which
                // is not caught here.
                name = URLDecoder.decode(nickname);
            }
            
            // isPhoneNumber throws NullPointerException when the name is null, which happens when
            // both nickname and username are missing, so a null name skips the phone test.
            if (name != null && isPhoneNumber(name)) { //手机号脱敏处理
                String result = name;
                // Always true once isPhoneNumber has matched, because the pattern accepts exactly
                // 11 digits. The first 3 and last 4 digits stay and the middle 4 become stars.
                if (name.length() == 11) {
                    result = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                }
                return result;
            }
            
            return name;
        }
        
        // 判断是否为手机号
        public boolean isPhoneNumber (String phone) {
            // Accepts 11 digits that start with 13 or 18 and then any digit, or with 15 and then a
            // digit other than 4. For example "15012345678" matches and "15412345678" does not.
            Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(phone);
            return m.matches();
        }
        
        public void setUserDetail (UserDetail userDetail) {
            this.userDetail = userDetail;
        }
        
        public void setNickname (String nickname) {
            this.nickname = nickname;
        }
        
        public void setUsername (String username) {
            this.username = username;
        }
        
        // -------------------------------------------------------- 内部类 头像
        public static class UserDetail {
            /**
             * getUserDetail returns null when the payload has no userDetail object, so check it
             * before reading the avatar.
             */
            @Expose
            @SerializedName ("avatar")
            private String avatar;
            
            public String getAvatar () {
                return avatar;
            }
            
            public void setAvatar (String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
