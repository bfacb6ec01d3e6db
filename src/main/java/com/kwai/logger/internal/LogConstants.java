/*
 * Shared constants for the logging SDK: file extensions, buffer and flush defaults, block and
 * retention limits, and error messages. It also holds the parameter keys attached to custom stat
 * events and the event names those events are reported under.
 */
package com.kwai.logger.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LogConstants {
    public static final int PRIORITY_BACKGROUND = 10;

    public static final String SDK_NAME = "obiwan";
    public static final float ENCRYPT_LOG_RATE = 0.05f;

    public static final String MMAP_FILEEXT = ".mmap";
    public static final String ZIP_FILEEXT = ".zip";
    public static final String INTERNAL_EXT = ".obiwansdk";
    public static final String DEF_TRACE_FILEEXT = ".log";
    public static final String DEF_THREAD_NAME = "Tracer.File";
    public static final String DEF_FOLDER_FORMAT = "yyyy-MM-dd";
    public static final long DEF_FLUSH_INTERVAL = 15 * 1000; // msec
    public static final int DEF_BUFFER_SIZE = 32 * 1024; // bytes


    /**
     * These are the largest int and long values, so any real count or duration compares below
     * them.
     */
    public static final int NO_LIMITED = Integer.MAX_VALUE;
    public static final long FOREVER = Long.MAX_VALUE;


    public static final int DEFAULT_BLOCK_COUNT = 20;
    public static final long DEFAULT_BLOCK_SIZE = 5 * 1024 * 1024; // 5MB
    /**
     * Evaluated in int arithmetic: 3 * 24 * 60 * 60 * 1000 = 259,200,000, which fits in an int
     * before widening to long.
     */
    public static final long DEFAULT_KEEP_PERIOD = 3 * 24 * 60 * 60 * 1000; // 3 Days

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, also computed in int and within range.
     */
    public static final long UPLOAD_FILE_SIZE_LIMIT = 100 * 1024 * 1024; // 100MB

    public static final String ERR_NULL_CONTEXT = "context should not be null!";
    public static final String ERR_NULL_CONFIG = "config should not be null!";

    public static final String DEFAULT_PRE_TAG = "app";

    public static final String EMPTY_SUB_BIZ = "";
    public static final String LOG_RECORD = "LogRecord";

    /**
     * SOURCE retention keeps the annotation out of the class file. The type serves only as a
     * holder for its interface constants, which are implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ParamKey {
        String APP_FIRST_BATCH = "appFirstBatch";
        String FILE_FIRST_BATCH = "fileFirstBatch";
        String TASK_ID = "taskId";
        /**
         * LogDispatcher.log() stores a task's extraInfo under this key, so the reported parameter
         * is named serverLinkIp.
         */
        String EXTRA_INFO = "serverLinkIp";
        String ERROR_MSG = "errorMsg";
        String ERROR_TYPE = "errorType";
        String RETRY_TIMES = "retryTimes";
        String BACKGROUND = "background";
        String CPU = "cpu";
        String MEMORY = "memory";
        String ENCRY_INVOKED = "encrySdkInvoked";
        String ENCRY_INITED = "encrySdkInited";
        String ENCRYPT_LEN = "encryptLen";
        String PLAIN_LEN = "plainLen";
        String ENCRYPT_TIME_COST = "encryptTimeCost";
        String ENCRYPT_BACKUP_TIME_COST = "encryptBackupTimeCost";
        String SKIP_COUNT = "encrySkipCount";
    }

    /**
     * Each constant carries the string that is actually reported. Callers use getEventKey() or
     * toString(), not name(), so a constant's Java name may differ from its key, as with
     * OBIWAN_BEFORE_BEGIN_TSAK.
     */
    public enum LogEventKey {
        /**
         * description: 即将开始上报
         */
        OBIWAN_BEFORE_BEGIN_TSAK("OBIWAN_WILL_BEGIN_TSAK"),

        /**
         * description: 即将开始分批上报
         */
        OBIWAN_BEFORE_BEGIN_UPLOAD("OBIWAN_WILL_BEGIN_UPLOAD"),

        /**
         * description: 每批上报成功
         */
        OBIWAN_DID_UPLOAD_SUCCEED("OBIWAN_DID_UPLOAD_SUCCEED"),

        /**
         * description: 每批上报失败
         */
        OBIWAN_DID_UPLOAD_FAILED("OBIWAN_DID_UPLOAD_FAILED"),

        /**
         * description: 每批加密
         */
        OBIWAN_ENCRYPT_CONTENT("OBIWAN_ENCRYPT_CONTENT"),

        /**
         * description: 加密失败
         */
        OBIWAN_ENCRYPT_FAILED("OBIWAN_ENCRYPT_FAILED"),

        /**
         * description: 加密超时
         */
        OBIWAN_ENCRYPT_TIMEOUT("OBIWAN_ENCRYPT_TIMEOUT");

        private String mKey;

        LogEventKey(String eventKey) {
            mKey = eventKey;
        }

        public String getEventKey() {
            return mKey;
        }

        /**
         * Returning the key means string concatenation and logging show the reported name rather
         * than the enum name.
         */
        @Override
        public String toString() {
            return mKey;
        }
    }

}
