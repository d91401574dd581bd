/*
 * Adds the server's id to the four inherited address fields; the id reads 0 until set or parsed.
 */
package com.galvivo.request.net.data;

/**
 * A payout account address of the user: the fields it was added with, and its id.
 */
public class RespAccountAddress extends RequestAddress {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
