package com.galvivo.exception;

/**
 * A failed app update: the APK could not be downloaded, or its MD5 is not the one the server gave.
 */
public class UpdateException extends BaseException {

    public enum Error {
        Download_error,
        Md5_error
    }

    private final Error error;

    public UpdateException(Error error) {
        super(error == Error.Md5_error ? "The downloaded update is damaged (MD5 mismatch)" : "The update could not be downloaded");
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
