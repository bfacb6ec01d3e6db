/*
 * Gives each thread its own reusable LogInfo and FormatInterceptor, created on the thread's first
 * access with process and thread details attached once.
 */
package com.kwai.logger;

import android.util.Log;

import com.kwai.router.FormatInterceptor;

public class LogThreadLocal {
    private static final ThreadLocal<LogThreadLocal> sLogThreadLocal = new ThreadLocal<LogThreadLocal>() {
        @Override
        protected LogThreadLocal initialValue() {
            Log.d("LOGTEST", "Initializing LogThreadLocal for - " + Thread.currentThread().getName());
            return new LogThreadLocal();
        }
    };

    private LogInfo mLogInfo = new LogInfo();
    private FormatInterceptor mFormatInterceptor;

    public FormatInterceptor getFormatInterceptor() {
        return mFormatInterceptor;
    }

    public static LogThreadLocal getLogThreadLocal() {
        return sLogThreadLocal.get();
    }

    /**
     * Returns the same LogInfo on every call from a thread. It resets time, args, tag, message and
     * biz name and sets the level to Log.INFO, but leaves thread details and mIsSaveToSeparateFile
     * as they were, so a caller must finish with one entry before fetching the next.
     */
    public static LogInfo getLogInfo() {
        LogInfo logInfo = sLogThreadLocal.get().mLogInfo;
        logInfo.mCreateTime = System.currentTimeMillis();
        logInfo.mArgsStr = "";
        logInfo.mLevel = Log.INFO;
        logInfo.mTag = "";
        logInfo.mMessage = "";
        logInfo.mBizName = "";
        return logInfo;
    }

    private LogThreadLocal() {
        LogInfoUtil.attachProcessThreadInfo(mLogInfo);
        mFormatInterceptor = new FormatInterceptor();
    }
}
