/*
 * Builds the report from the inherited task and its loaded config and sends it with post to
 * TASK_REPORT_URL. On a string reply it posts TaskChangedEvent on the EventBus.
 */
package com.galvivo.module.task;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.api.ApiService;
import app.http.ApiServiceProvider;
import app.http.RxTransformers;
import app.player2.WeakSubscriber;
import events.TaskChangedEvent;

/**
 * Executor of a server task: each trigger reports the task to the server (task id and key, and the
 * trigger count of the day) and, once the server has taken it, tells the task center to reload.
 */
abstract class ReportTaskExecutor extends AbsTaskExecutor {

    @Override
    void execute() {
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", String.valueOf(task.getId()));
        params.put("tkey", task.getTkey());
        // todayCount is read from the config at the moment execute runs.
        params.put("count", String.valueOf(loadConfig().todayCount));
        ApiServiceProvider.getPlainService()
                .post(ApiService.TASK_REPORT_URL, new HashMap<>(), params)
                .compose(RxTransformers.bodyToString())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public void onResult(String data) {
                        EventBus.getDefault().post(new TaskChangedEvent());
                    }
                });
    }
}
