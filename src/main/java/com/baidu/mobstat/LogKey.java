/*
 * Lists the send cache's keys, each with a default long value held in memory.
 */
package com.baidu.mobstat;

/** Keys of the send cache; value is the in-memory fallback of the cached value. */
enum LogKey {
    LAST_SEND(0L);

    long value;

    LogKey(long value) {
        this.value = value;
    }
}
