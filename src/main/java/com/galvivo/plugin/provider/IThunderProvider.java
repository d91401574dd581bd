/*
 * Declares a module contract for URL-based download tasks, including torrents. Tasks start from a
 * URL, optionally with a name, download and local paths, referer, cookie and file indexes. They
 * are then stopped, queried and deleted by URL or by long task id. Tasks come back as TaskRecord
 * objects, and running ones also as a Map keyed by Long.
 */
package com.galvivo.plugin.provider;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.module.ModuleInitializer;

import task.ThunderListener;
import app.task.TaskRecord;
import task.TorrentInfo;

public interface IThunderProvider extends ModuleInitializer {

    public TaskRecord getRunningTaskModel(String url);

    public int queryDownloadCount(int status);

    public long getRunningTaskId(String url);

    public String getPlayUrl(String url);

    public Map<Long, String> getRunningTaskMap();

    public void setThunderListener(ThunderListener listener);

    public TorrentInfo getTorrentInfo(String url);

    public boolean isMediaFile(String path);

    public String getDownloadSavePath(String url);

    public TaskRecord startTask(String url);

    public TaskRecord startTask(String url,String name);

    public TaskRecord startTask(String url, String downLoadPath, String localPath, String referer, String cookie);
    /**
     * Same as the five-argument startTask, with an int array of file indexes added.
     */
    public TaskRecord startTask(String url, int[] fileIndex, String downLoadPath, String localPath, String referer, String cookie);
    public long startTempTask(String url);
    
    public void stopTask(String url);

    public void stopTask(long taskId);

    public void stopAllTask();

    public void deleteAllTask();

    public int delete(List<String> urlList);
    /**获取下载任务*/
    public TaskRecord getRunningTaskModel(long taskId);

    String getTorrentName(String down_url);
    String getTorrentPlayUrl(String url,int fileIndex);
    String formatUrl(String url);
    String getUrlName(String url);

    public List<TaskRecord> queryTask();

    public List<TaskRecord> queryTaskByExceptStatus(int status);
    public List<TaskRecord> queryTaskByStatus(int status);
    /**
     * Looks up by a String uid, whereas getRunningTaskModel takes a URL or a long id.
     */
    public TaskRecord queryTask(String uid);
    void release();

    @Override
    void init(Context context);

}
