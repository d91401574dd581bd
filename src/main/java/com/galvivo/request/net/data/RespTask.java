/*
 * Holds one task as the server lists it: an id, a tkey, numeric type and status codes, a reward
 * amount, and the name, description and icon to show. Every field has a getter and a setter, and
 * the int fields read 0 when the data leaves them out, so a missing status and a status of 0 look
 * the same.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * A task of the task center.
 */
public class RespTask implements Serializable {
    private int id;
    private String tkey;
    private int type;
    private int status;
    /**
     * An int, so the reward is always a whole number.
     */
    private int reward;
    private String name;
    private String des;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTkey() {
        return tkey;
    }

    public void setTkey(String tkey) {
        this.tkey = tkey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
