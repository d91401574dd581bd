/*
 * Finds the current process name in three steps: Application.getProcessName, then a search of the
 * running processes for this pid, and last the package name.
 */
package app.format;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * The name of the process this code runs in.
 */
public class ProcessNameHelper {

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when nothing matched, so a secondary process whose lookup fails is reported
        // under the main process's name.
        return context.getPackageName();
    }
}
