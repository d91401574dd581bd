/*
 * Checks TaskHelper without starting the app. calculateReward keeps the list it is given and
 * totals the reward of the tasks with type 0 and status 1. runTask stores a TaskConfigData record
 * under "task_" plus the task key, and only when the list holds a task of that kind. The second
 * case reads that record back through StorageHelper.
 */
package com.galvivo.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.galvivo.request.net.data.RespTask;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.format.StorageHelper;
import app.player2.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskHelperTest {

    /**
     * Builds a RespTask through its setters, so each case can state id, key, type, status and
     * reward in one call.
     */
    private static RespTask task(int id, String key, int type, int status, int reward) {
        RespTask t = new RespTask();
        t.setId(id);
        t.setTkey(key);
        t.setType(type);
        t.setStatus(status);
        t.setReward(reward);
        return t;
    }

    @Test
    public void rewardCountsOnlyFinishedDailyTasks() {
        TaskHelper helper = new TaskHelper();
        List<RespTask> list = Arrays.asList(task(1, "share", 0, 1, 10), task(2, "feedback", 0, 0, 5),
                task(3, "change_nick", 1, 1, 7), task(4, "comment", 0, 1, 20));
        helper.calculateReward(list);
        // Only ids 1 and 4 count: 10 + 20 = 30. Id 2 has status 0 and id 3 has type 1, so their 5
        // and 7 are left out.
        assertEquals(30f, helper.getTotalReward(), 0f);
        // assertSame, not assertEquals: the helper holds the very list it was given.
        assertSame(list, helper.getTaskList());
    }

    @Test
    public void aTriggerIsRecordedForItsTaskOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is set up with the Robolectric application before any task runs, and the
        // stored record is later read through that same application.
        AppContext.init(app);
        TaskHelper helper = new TaskHelper();
        helper.calculateReward(Arrays.asList(task(8, "share", 0, 0, 10)));

        // SHARE matches task 8 in the list; FEEDBACK has no task in it, so only the first call can
        // leave a record.
        helper.runTask(TaskHelper.TaskType.SHARE);
        helper.runTask(TaskHelper.TaskType.FEEDBACK);

        AbsTaskExecutor.TaskConfigData data = StorageHelper.get(app, "task_share",
                AbsTaskExecutor.TaskConfigData.class, null);
        assertEquals(8, data.taskId);
        assertEquals("share", data.taskKey);
        // Nothing is stored under the feedback key, because the helper's list holds no feedback
        // task.
        assertEquals(null, StorageHelper.get(app, "task_feedback", AbsTaskExecutor.TaskConfigData.class, null));
    }
}
