/*
 * Keeps a process-wide set of Activity instances that callers register and unregister, so all of
 * them can be finished at once.
 */
package app.ui;

import android.app.Activity;

import java.util.HashSet;

public class ActivityStack {
    public static HashSet<Activity> activities = new HashSet<>();

    public static void finishAll() {
        if(activities != null && activities.size() != 0) {
            // Only calls finish; entries stay in the set until removeActivity is called for them.
            for(Activity a : activities) {
                if(a != null) a.finish();
            }
        }
    }

    public static void addActivity(Activity a) {
        if(!activities.contains(a)) activities.add(a);
    }

    public static void removeActivity(Activity a) {
        if(activities.contains(a)) activities.remove(a);
    }
}
