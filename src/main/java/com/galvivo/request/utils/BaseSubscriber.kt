/*
 * Open callback base with empty onSubscribe, onNext and onError for selective overriding.
 */
package com.galvivo.request.utils

import org.reactivestreams.Subscription

open class BaseSubscriber<T> {
    open fun onError(e: Throwable) {}
    open fun onSubscribe(s: Subscription) {}
    open fun onNext(response: T) {}
}
