/*
 * Base for task executors that match themselves to a server task by key and count how often that
 * task fires per day. The constructor and each recordTaskTrigger look the task up in TaskHelper's
 * list. A trigger then updates a locally stored TaskConfigData under the key task_ plus the task
 * key, saves it and calls execute.
 */
package com.galvivo.module.task;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.net.data.RespTask;

import java.io.Serializable;
import java.util.List;

import app.format.StorageHelper;

import app.player2.AppContext;

public abstract class AbsTaskExecutor {


    public void prepare(Context context) {

    }

    protected RespTask task;

    public AbsTaskExecutor() {
        loadTask();
    }

    /**
     * The loop does not stop at a match, so with duplicate keys the last one wins; with no match,
     * task keeps its previous value.
     */
    private void loadTask() {
        TaskHelper.TaskType taskType = getTaskType();
        List<RespTask> taskList = TaskHelper.getInstance().getTaskList();
        if (taskList == null) {
            return;
        }
        for (int i = 0; i < taskList.size(); i++) {
            if (TextUtils.equals(taskList.get(i).getTkey(), taskType.key)) {
                task = taskList.get(i);
            }
        }
    }

    public String getTaskTitle() {
        return null;
    }

    protected abstract TaskHelper.TaskType getTaskType();


    /**
     * 任务完成回调
     */
    abstract void execute();


    /**
     * 记录任务触发
     */
    public void recordTaskTrigger() {
        loadTask();
        if (task == null) {
            return;
        }
        TaskConfigData configData = loadConfig();
        // Trace: a fresh config has today's timestamp and count 0, so the first trigger makes it
        // 1. A config last stamped yesterday with count 3 drops to 0, not 1.
        if (DateUtils.isToday(configData.timeStamp)) {
            configData.todayCount += 1;
        } else {
            configData.todayCount = 0;
        }
        configData.timeStamp = System.currentTimeMillis();
        saveConfig(configData);
        execute();
    }

    /**
     * 读取本地任务配置
     */
    protected TaskConfigData loadConfig() {
        // Needs task to be non-null; a missing record is created with defaults and saved at once.
        TaskConfigData taskConfigData = StorageHelper.get(AppContext.appContext,
                "task_" + task.getTkey(), TaskConfigData.class, null);
        if (taskConfigData == null) {
            taskConfigData = new TaskConfigData();
            taskConfigData.taskId = task.getId();
            taskConfigData.taskKey = task.getTkey();
            taskConfigData.timeStamp = System.currentTimeMillis();
            taskConfigData.todayCount = 0;
            saveConfig(taskConfigData);
        }
        return taskConfigData;
    }

    /**
     * 保存本地配置
     */
    protected void saveConfig(TaskConfigData configData) {
        StorageHelper.put(AppContext.appContext,
                "task_" + task.getTkey(), configData, null);
    }


    /**
     * 任务自己的数据，用于记录任务进行的时机
     */
    public class TaskConfigData implements Serializable {

        @SerializedName("taskId")
        public int taskId;
        @SerializedName("taskKey")
        public String taskKey;
        @SerializedName("timeStamp")
        public long timeStamp;
        @SerializedName("todayCount")
        public int todayCount;
        @SerializedName("hasDown")
        public boolean hasDown = false;

    }


}
