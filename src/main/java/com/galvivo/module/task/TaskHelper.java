/*
 * Keeps the process-wide task list and one executor per task type, reached through a lazily
 * created singleton. calculateReward must run first: it stores the list, registers the executors
 * on its first call and sums the reward. runTask, prepareTask and getTaskDescription then dispatch
 * by task key, and they do nothing or return null for unknown keys or before registration.
 */
package com.galvivo.module.task;

import android.content.Context;

import com.galvivo.request.net.data.RespTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskHelper {

    /**
     * Each key is matched against a task's tkey when an executor looks its task up.
     */
    public enum TaskType {

        CLICK_ADV("click_adv"),
        WATCH_VIDEO("watch_video"),
        COMMENT_LIKE("comment_like"),
        COMMENT("comment"),
        MOVIE_CAST("movie_cast"),
        SHARE("share"),
        WATCH_LIVE("watch_live"),
        COMMENT_LIVE("comment_live"),
        CHANGE_NICK("change_nick"),
        CHANGE_AVATAR("change_avatar"),
        FEEDBACK("feedback"),
        WATCH_VIP("watch_vip"),
        AD_TASK_REWARD("ad_task_reward");

        public String key;

        TaskType(String key) {
            this.key = key;
        }
    }

    /**
     * Group 0 names daily tasks and 1 newcomer tasks; any other number falls back to other tasks.
     */
    public static String getTaskGroupName(int group) {
        String groupName;
        switch (group) {
            case 0:
                groupName = "每日任务";
                break;
            case 1:
                groupName = "新手任务";
                break;
            default:
                groupName = "其他任务";
        }
        return groupName;
    }

    private float totalReward;
    /**
     * Static, so the list is shared by every TaskHelper instance, not just the singleton.
     */
    private static List<RespTask> taskList;
    private int mode = 0;

    public static TaskHelper getInstance() {
        if (instance == null) {
            instance = new TaskHelper();

        }
        return instance;
    }

    private static TaskHelper instance;

    private Map<String, AbsTaskExecutor> executors;

    public TaskHelper() {
        executors = new HashMap<>();
    }

    public void runTask(TaskType taskType) {
        AbsTaskExecutor executor = executors.get(taskType.key);
        if (executor != null) {
            executor.recordTaskTrigger();
        }
    }

    /**
     * Keeps the given list as the task list and sums rewards of its tasks with type 0 and status 1;
     * the total is 0 for a null list.
     */
    public void calculateReward(List<RespTask> taskList) {
        // The list must be stored before registerExecutors, because each new executor's
        // constructor looks its task up in it.
        TaskHelper.taskList = taskList;
        registerExecutors();
        totalReward = 0;
        if (TaskHelper.taskList == null) {
            return;
        }
        // Example: tasks (type 0, status 1, reward 10), (type 0, status 0, reward 5) and (type 1,
        // status 1, reward 20) give a total of 10.
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getType() == 0 &&
                    taskList.get(i).getStatus() == 1) {
                totalReward += taskList.get(i).getReward();
            }
        }
    }

    /**
     * One executor a task type, registered once the task list is known (an executor looks its task
     * up in the list).
     */
    private void registerExecutors() {
        // Later calls keep the first executors. They still see a new list, because
        // AbsTaskExecutor.recordTaskTrigger reloads the task each time.
        if (!executors.isEmpty()) {
            return;
        }
        for (TaskType type : TaskType.values()) {
            executors.put(type.key, new ReportTaskExecutor() {
                @Override
                protected TaskType getTaskType() {
                    return type;
                }
            });
        }
    }

    public String getTaskDescription(String taskKey) {
        String desc = null;
        AbsTaskExecutor executor = executors.get(taskKey);
        if (executor != null) {
            desc = executors.get(taskKey).getTaskTitle();
        }
        return desc;
    }

    public float getTotalReward() {
        return totalReward;
    }

    public List<RespTask> getTaskList() {
        return taskList;
    }

    public void prepareTask(Context context, String taskKey) {
        AbsTaskExecutor executor = executors.get(taskKey);
        if (executor != null) {
            executor.prepare(context);
        }
    }
}
