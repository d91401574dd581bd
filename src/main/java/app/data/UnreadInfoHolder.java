/*
 * Wraps one UnreadMsgInfo that is set at construction and read through getUnreadInfo, with no
 * setter.
 */
package app.data;

import com.galvivo.request.net.data.UnreadMsgInfo;

public class UnreadInfoHolder {


    private UnreadMsgInfo unreadInfo;

    public UnreadInfoHolder(UnreadMsgInfo info){
        this.unreadInfo = info;
    }

    public UnreadMsgInfo getUnreadInfo() {
        return unreadInfo;
    }
}
