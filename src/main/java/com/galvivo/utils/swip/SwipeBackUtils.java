/*
 * Keeps a process-wide stack of SwipeBackBuilder records, one per activity, matched by identity
 * and ordered by registration. The lifecycle hooks onCreate, onPostCreate and onDestroy add a
 * record, forward post-create and detach calls to it, and finally drop it. getPreviousRecord
 * returns the record just below a given one.
 */
package com.galvivo.utils.swip;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * 这里维护目前所有界面的swipe侧滑关闭的动作
 */
public class SwipeBackUtils {

    private final static Stack<SwipeBackBuilder> activityStack = new Stack<>();

    /**
     * Linear identity search; returns null when the activity was never added or has already been
     * removed.
     */
    private static SwipeBackBuilder findRecord(Activity activity) {
        if (activityStack != null) {
            // 遍历界面栈查找当前界面
            for (SwipeBackBuilder methodInvocationRecord : activityStack) {
                if (methodInvocationRecord.activity == activity) {
                    return methodInvocationRecord;
                }
            }
        }
        return null;
    }

    public static SwipeBackBuilder getRecord(Activity activity) {
        SwipeBackBuilder record = findRecord(activity);
        // The returned value comes from the lookup made before adding, so the first call for a new
        // activity registers it but returns null.
        if (record == null && activity != null) {
            addActivity(activity);
        }
        return record;
    }

    /**
     * 获取当前记录的前一个record，用于更新上一个界面时，被遮挡的界面阴影功能
     */
    public static SwipeBackBuilder getPreviousRecord(SwipeBackBuilder record) {
        if (activityStack != null) {
            // indexOf gives -1 for an unknown record, making this -2, so both an unknown record
            // and the bottom record yield null.
            int previousIndex = activityStack.indexOf(record) - 1;
            if (previousIndex >= 0) {
                return activityStack.get(previousIndex);
            }
        }
        return null;
    }

    /**
     * 将当前activity加入到栈顶
     */
    public static void addActivity(@NonNull Activity activity) {
        SwipeBackBuilder item = findRecord(activity);
        if (item == null) {
            // push returns its argument, so item is the new record.
            item = activityStack.push(new SwipeBackBuilder(activity));
        }
        // onAttach runs on every call, including for an already registered activity.
        item.onAttach();
    }

    /**
     * 通知自定义的activity已经destroy，已经释放
     */
    public static void notifyActivityDestroyed(@NonNull Activity activity) {
        SwipeBackBuilder record = findRecord(activity);
        if (record != null) {
            record.onDetach();
        }
    }

    /**
     * 将当前activity弹出栈顶
     */
    public static void removeActivity(Activity activity) {
        if (activityStack == null || activity == null) {
            return;
        }
        SwipeBackBuilder item = findRecord(activity);
        if (item != null) {
            activityStack.remove(item);
            // Clearing the field drops the record's hold on the activity once it leaves the stack.
            item.activity = null; // 释放对activity的引用
        }
    }

    public static void onCreate(Activity activity) {
        addActivity(activity);
    }

    public static SwipeBackBuilder getBuilder(Activity activity) {
        return getRecord(activity);
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackBuilder record = findRecord(activity);
        if (record != null) {
            record.onPostCreate();
        }
    }

    public static void onDestroy(Activity activity) {
        // The order matters: the record must still be in the stack for notifyActivityDestroyed to
        // find it.
        notifyActivityDestroyed(activity);
        removeActivity(activity);
    }

    public static SwipeBackBuilder getActiveBuilder(SwipeBackBuilder record) {
        return getPreviousRecord(record);
    }
}
