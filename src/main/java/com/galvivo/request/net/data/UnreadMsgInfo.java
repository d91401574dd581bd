/*
 * Holds the total unread count alongside separate counts for comments and feedback, all as sent by
 * the server.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Count of unread messages of the user.
 */
public class UnreadMsgInfo implements Serializable {
    private int count;
    private int commentUnreadCount;
    private int feedbackUnreadCount;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Looks only at the total count: 3 gives true, while 0 or a negative value gives false.
     */
    public boolean hasNewMsg() {
        return count > 0;
    }

    public int getCommentUnreadCount() {
        return commentUnreadCount;
    }

    public int getFeedbackUnreadCount() {
        return feedbackUnreadCount;
    }
}
