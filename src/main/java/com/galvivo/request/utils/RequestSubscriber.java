/*
 * Both methods are empty, so a subclass overrides only what it needs; fetchUrl calls exactly one
 * of them per request.
 */
package com.galvivo.request.utils;

import androidx.annotation.NonNull;

/**
 * Callback of a one-shot request: onSuccess with the unwrapped data, or onFailure.
 */
public class RequestSubscriber<T> {

    public void onSuccess(T data) {
    }

    public void onFailure(@NonNull Throwable e) {
    }
}
