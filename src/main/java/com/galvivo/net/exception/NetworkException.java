/*
 * parseThrowable turns any failure into a NetworkException with a numeric code, which getCode
 * returns.
 */
package com.galvivo.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed request with a code: the HTTP status for an HTTP error, else one of the codes below.
 */
public class NetworkException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT = 1003;

    private final int code;

    public NetworkException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkException parseThrowable(Throwable t) {
        // An already converted error is returned as the same object.
        if (t instanceof NetworkException) {
            return (NetworkException) t;
        }
        if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            // The code is the HTTP status, such as 404, which stays below the 1000-range codes
            // above.
            return new NetworkException(e.code(), e.message(), t);
        }
        if (t instanceof JsonParseException || t instanceof JSONException) {
            return new NetworkException(PARSE_ERROR, t.getMessage(), t);
        }
        // Must come before the IOException check, because SocketTimeoutException is an IOException
        // and would otherwise be reported as NETWORK_ERROR.
        if (t instanceof SocketTimeoutException) {
            return new NetworkException(TIMEOUT, t.getMessage(), t);
        }
        // ConnectException and UnknownHostException are IOExceptions as well, so any other I/O
        // failure also lands here.
        if (t instanceof ConnectException || t instanceof UnknownHostException || t instanceof IOException) {
            return new NetworkException(NETWORK_ERROR, t.getMessage(), t);
        }
        // A null throwable also ends here, giving UNKNOWN with a null message and a null cause.
        return new NetworkException(UNKNOWN, t == null ? null : t.getMessage(), t);
    }
}
