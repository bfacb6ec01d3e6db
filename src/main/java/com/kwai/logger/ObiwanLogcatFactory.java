/*
 * Supplies Azeroth's logcat interface backed by this logger. Each IKwaiLogcat it creates turns v,
 * d, i, w and e calls into a LogInfo via KwaiLog.getLogInfo under a fixed SDK name, sets the
 * separate-file flag and passes the entry to KwaiLog.addLog.
 */
package com.kwai.logger;

import com.kwai.middleware.azeroth.logcat.IKwaiLogcat;
import com.kwai.middleware.azeroth.logcat.ILogcatFactory;
import com.kwai.obiwanio.TraceLevel;

public class ObiwanLogcatFactory implements ILogcatFactory {

    private static final String LOG_DEFAULT_SDK_NAME = "LOG_DEFAULT_SDK_NAME";

    @Override
    public IKwaiLogcat create() {
        // Without an SDK name, entries use the constant LOG_DEFAULT_SDK_NAME and are not marked
        // for a separate file.
        return create(LOG_DEFAULT_SDK_NAME, false);
    }

    @Override
    public IKwaiLogcat create(String sdkName) {
        // A named SDK always gets entries marked for a separate file, under its own name.
        return create(sdkName, true);
    }

    /**
     * sdkName and saveToSeparateFile are captured by the anonymous instance, so each returned
     * logcat keeps the values it was created with.
     */
    private IKwaiLogcat create(final String sdkName, final boolean saveToSeparateFile) {
        return new IKwaiLogcat() {
            @Override
            public void v(String tag, String message, Throwable throwable) {
                addLog(TraceLevel.VERBOSE, tag, message, throwable, saveToSeparateFile);
            }

            @Override
            public void d(String tag, String message, Throwable throwable) {
                addLog(TraceLevel.DEBUG, tag, message, throwable, saveToSeparateFile);
            }

            @Override
            public void i(String tag, String message, Throwable throwable) {
                addLog(TraceLevel.INFO, tag, message, throwable, saveToSeparateFile);
            }

            @Override
            public void w(String tag, String message, Throwable throwable) {
                addLog(TraceLevel.WARN, tag, message, throwable, saveToSeparateFile);
            }

            @Override
            public void e(String tag, String message, Throwable throwable) {
                addLog(TraceLevel.ERROR, tag, message, throwable, saveToSeparateFile);
            }

            private void addLog(int level, String tag, String msg, Throwable tr, boolean isSaveToSeparateFile) {
                LogInfo logInfo = KwaiLog.getLogInfo(sdkName, level, tag, msg, tr);
                logInfo.mIsSaveToSeparateFile = isSaveToSeparateFile;
                KwaiLog.addLog(logInfo);
            }
        };
    }
}
