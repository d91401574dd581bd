/*
 * Groups the server's user data into three nested holders that expose only getters. Every class in
 * the chain is Serializable, so the whole object can be serialized as one.
 */
package com.galvivo.user.net;

import java.io.Serializable;

/**
 * The signed-in user as the server describes it: account, profile details and points.
 */
public class UserResp implements Serializable {
    private User user;
    private UserDetail userDetail;
    private PointResult pointResult;

    /**
     * Any of the three parts is null unless it was set.
     */
    public User getUser() {
        return user;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public PointResult getPointResult() {
        return pointResult;
    }

    /**
     * Account fields, including the token. getUserId, getUserName and getNickName return the same
     * fields as getId, getUsername and getNickname.
     */
    public static class User implements Serializable {
        private long id;
        private String username;
        private String nickname;
        private String token;

        public long getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        // the names the room, comment and play-cache code read the same fields under
        public long getUserId() {
            return id;
        }

        public String getUserName() {
            return username;
        }

        public String getNickName() {
            return nickname;
        }
    }

    /**
     * Profile details; getHeadImg returns the same avatar value as getAvatar.
     */
    public static class UserDetail implements Serializable {
        private String avatar;
        private String inviteCode;

        public String getAvatar() {
            return avatar;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getHeadImg() {
            return avatar;
        }
    }

    /**
     * Point balance and level as plain ints, which are 0 unless set.
     */
    public static class PointResult implements Serializable {
        private int point;
        private int level;

        public int getPoint() {
            return point;
        }

        public int getLevel() {
            return level;
        }
    }
}
