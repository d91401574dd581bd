/*
 * Pairs an Aria download task with its status; both are set once in the constructor, and this
 * class offers no setters.
 */
package app.download.task;

import com.arialyy.aria.core.task.DownloadTask;
import com.galvivo.download.aria.AriaDownloadHandler;

/**
 * 下载任务信息类
 */

public class DownloadTaskInfo {

    public DownloadTaskInfo(AriaDownloadHandler.AriaTaskStatus status, DownloadTask task){
        this.status=status;
        this.task=task;
    }
    //任务状态
    AriaDownloadHandler.AriaTaskStatus status;
    //下载任务
    DownloadTask task;

    public AriaDownloadHandler.AriaTaskStatus getStatus() {
        return status;
    }

    public DownloadTask getTask() {
        return task;
    }
}
