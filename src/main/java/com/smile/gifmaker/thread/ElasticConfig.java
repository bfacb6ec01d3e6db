/*
 * Process-wide static settings for the elastic thread package, read directly by the executors and
 * open to reassignment at run time. DEBUG decides whether bad input and shutdown calls throw or
 * are only logged and corrected.
 */
package com.smile.gifmaker.thread;

public class ElasticConfig {
    private static final String TAG = "ElasticConfig";
    /**
     * Four queues, one per concurrent priority; the index table maps queue index i to priority i
     * (0 to 3), matching TASK_PRIORITY_IMMEDIATE through TASK_PRIORITY_BACKGROUND.
     */
    public static final int ELASTIC_QUEUE_NUM = 4;
    public static final int[] ELASTIC_QUEUE_INDEX_PRIORITY_TABLE = new int[] {0, 1, 2, 3};
    /**
     * When true, the executors throw IllegalArgumentException on a null task, empty name or bad
     * priority, and RuntimeException on shutdown; when false they log a warning and fall back.
     */
    public static boolean DEBUG = false;
    public static boolean enableNormalDataUpload = false;
    public static boolean enableWarningUpload = false;
    public static boolean enableCallerStacktrace = false;
    public static int EXECUTOR_CONFIG_THREAD_PRIORITY_IMMEDIATE = 9;
    public static int EXECUTOR_CONFIG_THREAD_PRIORITY_USER_RELATED = 7;
    public static int EXECUTOR_CONFIG_THREAD_PRIORITY_INTIME = 5;
    public static int EXECUTOR_CONFIG_THREAD_PRIORITY_BACKGROUND = 3;
    public static int EXECUTOR_CONFIG_THREAD_PRIORITY_SERIAL = 7;
    public static long EXECUTOR_CONFIG_KEEP_ALIVE_TIME = 1 * 1000;
    public static boolean ENABLE_REAL_TIME_PRINTER = false;
    public static long REAL_TIME_PRINTER_INTERVAL = 1 * 1000;
    public static long TIMED_CHECKER_INTERVAL = 1 * 1000;
    public static int ARTERY_CONFIG_UI_CORE_POOL_SIZE = 1;
    public static int ARTERY_CONFIG_INTIME_CORE_POOL_SIZE = 1;
    public static int ARTERY_CONFIG_BACKGROUND_CORE_POOL_SIZE = 3;
    public static int DREDGE_CONFIG_FIRST_CORE_POOL_SIZE = 4;
    public static int DREDGE_CONFIG_SECOND_CORE_POOL_SIZE = 6;
    public static int DREDGE_CONFIG_DISASTER_MAX_POOL_SIZE = 25;
    public static float DREDGE_CONFIG_UPGRADE_THRESHOLD = 16.0f;
    /**
     * Derived as 16.0f * 5.0f = 80.0f once, at class initialization, so a later change to
     * DREDGE_CONFIG_UPGRADE_THRESHOLD does not update it.
     */
    public static float DREDGE_CONFIG_IGNORE_PROTECTION_TIME_UPGRADE_THRESHOLD = DREDGE_CONFIG_UPGRADE_THRESHOLD * 5.0f;
    public static float DREDGE_CONFIG_DOWNGRADE_THRESHOLD = 0.6f;
    public static int DREDGE_CONFIG_UPGRADE_STRATEGY_PROTECTION_TIME = 500;
    public static int DREDGE_CONFIG_DOWNGRADE_STRATEGY_PROTECTION_TIME = 3000;
    public static float QUEUE_CONFIG_IMMEDIATE_TASK_WEIGHT = 32.0f;
    public static float QUEUE_CONFIG_USER_RELATE_TASK_WEIGHT = 8.0f;
    public static float QUEUE_CONFIG_INTIME_PRIORITY_TASK_WEIGHT = 4.0f;
    public static float QUEUE_CONFIG_BACKGROUND_PRIORITY_TASK_WEIGHT = 2.0f;
    /**
     * Holds the four weight values as read at class initialization, in priority order 0 to 3 (32,
     * 8, 4, 2); reassigning the separate weight fields afterwards leaves these entries unchanged.
     */
    public static float[] ELASTIC_QUEUE_BLOCK_WEIGHT = new float[] {
            QUEUE_CONFIG_IMMEDIATE_TASK_WEIGHT,
            QUEUE_CONFIG_USER_RELATE_TASK_WEIGHT,
            QUEUE_CONFIG_INTIME_PRIORITY_TASK_WEIGHT,
            QUEUE_CONFIG_BACKGROUND_PRIORITY_TASK_WEIGHT
    };

    /**
     * Flips the same static flag that every argument check in the package reads.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }
}
