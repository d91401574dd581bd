/*
 * Holds one trace row as immutable values: its numeric id, its time as a string and its content.
 */
package com.baidu.mobstat;

/** One row of a trace table: its id, time and content. */
class TraceRecord {
    private final long id;
    private final String time;
    private final String content;

    TraceRecord(long id, String time, String content) {
        this.id = id;
        this.time = time;
        this.content = content;
    }

    public long getId() {
        return this.id;
    }

    public String getTime() {
        return this.time;
    }

    public String getContent() {
        return this.content;
    }
}
