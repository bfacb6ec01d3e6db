/*
 * Finds this process's name, first from Application.getProcessName and otherwise by matching this
 * process's pid against the running app processes, falling back to "".
 */
package com.kwai.chat.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/** Facts about this process. */
public final class SystemUtil {
    private SystemUtil() {
    }

    /** The name of this process, or "" when it can't be found. */
    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity service or a null process list skips the search and ends in the
        // empty-string result.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The first entry whose pid equals this process's pid decides the name.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
