/*
 * Stand-in for the CIM push/IM SDK (com.farsunset.cim, not served): a message the CIM server
 * pushes to a client (action, content, sender, extra JSON).
 */
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

public class Message implements Serializable {

    private long id;
    private String action;
    private String content;
    private String sender;
    private String receiver;
    private String extra;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Message{id=" + id + ", action=" + action + ", content=" + content + ", sender=" + sender
                + ", receiver=" + receiver + ", extra=" + extra + "}";
    }
}
