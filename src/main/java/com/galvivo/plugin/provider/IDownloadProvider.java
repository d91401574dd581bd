/*
 * Declares a module contract for download tasks. Tasks start from a URL or a DownloadTask, are
 * paused, stopped and looked up by a String task id, and are deleted by URL, one at a time or as a
 * list. Queries return DownloadTask objects, filtered by an int status either to match or to
 * exclude. One DownloadListener is set with setOnDownloadListener.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import java.util.List;

import app.module.ModuleInitializer;

import download.DownloadTask;
import download.DownloadListener;

public interface IDownloadProvider extends ModuleInitializer {

    /**
     * 设置下载监听
     * @param listener
     */
    void setOnDownloadListener(DownloadListener listener);

    //开始任务
    void startTask(String url);

    void startTask(DownloadTask downloadTask);

    void stopTask(String taskId);

    void pauseTask(String taskId);

    //删除任务组
    void deleteAllTask();

    public void deleteTask(String url);

    public DownloadTask queryTask(String taskId);

    public List<DownloadTask> queryTask();

    public List<DownloadTask> queryTaskByStatus(int status);

    public List<DownloadTask> queryTaskByExceptStatus(int status);

    void deleteTasks(List<String> urls);

    void release();

    @Override
    void init(Context context);

}
