/*
 * Unchecked, so methods can throw it without declaring it; each constructor passes straight
 * through to RuntimeException's matching one.
 */
package com.galvivo.exception;

/**
 * An error of the app's own rules (bad input, a refused request), carrying the message to show.
 */
public class BaseException extends RuntimeException {

    public BaseException() {
        super();
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
