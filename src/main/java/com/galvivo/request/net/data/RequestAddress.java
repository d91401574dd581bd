/*
 * Holds the four string fields sent when a payout account is added; each is set through its setter
 * before the body goes out. RespAccountAddress extends this class, so a listed address comes back
 * with the same four fields plus its id.
 */
package com.galvivo.request.net.data;

import java.io.Serializable;

/**
 * Request body for adding a payout account address.
 */
public class RequestAddress implements Serializable {
    private String type;
    private String name;
    private String number;
    private String mark;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
