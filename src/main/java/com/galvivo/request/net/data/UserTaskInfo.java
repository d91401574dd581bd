/*
 * Maps a user's avatar, nickname and point total, together with a task_list array of tasks that
 * each hold an id, a name and a describe text.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTaskInfo {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("point")
    private int point;

    /**
     * The snake_case key task_list binds to taskList; getTaskList returns null if the key is
     * absent, so check for null before iterating.
     */
    @SerializedName("task_list")
    private List<TaskItem> taskList;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoint() {
        return point;
    }

    public List<TaskItem> getTaskList() {
        return taskList;
    }

    /**
     * One task from task_list; Gson fills its fields by reflection, and they have no setters.
     */
    public static class TaskItem {
        @SerializedName("describe")
        private String describe;

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        public String getDescribe() {
            return describe;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
