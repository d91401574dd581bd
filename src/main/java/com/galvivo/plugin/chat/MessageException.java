/*
 * A checked exception with two constructors, one taking a reason text and one wrapping a cause.
 */
package com.galvivo.plugin.chat;

/**
 * A chat request or connection failure, carrying either a reason text or the underlying cause.
 */
public class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }

    public MessageException(Throwable cause) {
        super(cause);
    }
}
