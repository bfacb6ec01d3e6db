/*
 * Fills process and thread details into log entries and turns log arguments into one message
 * string.
 */
package com.kwai.logger;

import android.os.Process;
import android.util.Log;

import com.kwai.logger.utils.SysUtils;
import com.kwai.obiwanio.StringBuilderHolder;

public class LogInfoUtil {
    public static String sProcessName;
    public static String sProcessId;

    /**
     * Process name and pid are looked up once and cached in the statics, keyed on sProcessName
     * being null; thread name and id are read fresh on every call.
     */
    public static void attachProcessThreadInfo(LogInfo logInfo) {
        if (sProcessName == null) {
            sProcessName = SysUtils.getProcessName(KwaiLog.getContext());
            sProcessId = String.valueOf(Process.myPid());
        }
        Thread thread = Thread.currentThread();
        logInfo.mProcessName = sProcessName;
        logInfo.mProcessId = sProcessId;
        logInfo.mThreadName = thread.getName();
        logInfo.mThreadId = thread.getId();
    }

    /**
     * A single argument goes straight to getString, so one null yields "null". With several
     * arguments, nulls are skipped and the rest are joined by commas, so ("a", null, 3) gives
     * "a,3".
     */
    public static String getMessage(Object... messages) {
        if (messages == null) {
            return "";
        }
        if (messages.length == 1) {
            return getString(messages[0]);
        }

        StringBuilder stringBuilder = StringBuilderHolder.getLocal();

        for (Object obj : messages) {
            if (obj == null) {
                continue;
            }

            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }

            stringBuilder.append(getString(obj));
        }
        return stringBuilder.toString();
    }

    /*
    * 解析参数，支持null值和exception
    * */
    private static String getString(Object obj) {
        if (obj == null) {
            return "null";
        }
        if (obj instanceof Throwable) {
            return Log.getStackTraceString((Throwable) obj);
        }
        return obj.toString();
    }
}
