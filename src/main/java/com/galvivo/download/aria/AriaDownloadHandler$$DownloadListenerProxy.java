/*
 * Forwards each download-task callback from the Aria library to an AriaDownloadHandler, calling
 * the dispatch method that matches the callback with the same task. setListener stores the
 * handler, and it must run before any callback, because every forward reads that field.
 */
package com.galvivo.download.aria;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AriaDownloadHandler$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    /**
     * Set only by setListener. The cast there throws ClassCastException for any other type.
     */
    private AriaDownloadHandler handler;

    public void setListener(Object obj) {
        this.handler = (AriaDownloadHandler) obj;
    }

    public void onPre(DownloadTask task) {
        this.handler.dispatchPre(task);
    }

    public void onTaskCancel(DownloadTask task) {
        this.handler.dispatchCancel(task);
    }

    public void onTaskComplete(DownloadTask task) {
        this.handler.dispatchComplete(task);
    }

    public void onTaskFail(DownloadTask task, Exception e) {
        this.handler.dispatchFail(task);
    }

    public void onTaskResume(DownloadTask task) {
        this.handler.dispatchResume(task);
    }

    public void onTaskRunning(DownloadTask task) {
        this.handler.dispatchRunning(task);
    }

    public void onTaskStart(DownloadTask task) {
        this.handler.dispatchStart(task);
    }

    public void onTaskStop(DownloadTask task) {
        this.handler.dispatchStop(task);
    }

    public void onWait(DownloadTask task) {
        this.handler.dispatchWait(task);
    }
}
