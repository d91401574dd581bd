/*
 * Holds an Error kind and derives the message from it: Md5_error gets the corrupted-package text,
 * and any other kind, null included, gets the download-failed text.
 */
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
        super(error == Error.Md5_error ? "更新包已损坏（MD5 校验不符）" : "更新包下载失败");
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
