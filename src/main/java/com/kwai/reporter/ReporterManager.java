/*
 * Collects SDK health metrics and sends them as custom stat events through ObiwanLogger, and each
 * kind of event has its own sampling rate. One shared instance, reached through get(), keeps
 * per-task upload timing records in taskUploadMap. A record is created by onReceiveTask or
 * onUploadStart, and the phase methods from onStartOver through onEndOver fill it as an upload
 * proceeds. uploadTaskReport or uploadTaskErrReport then sends it. Storage is opened lazily by
 * getStorage, and the first creation also reports and deletes stored log-file summaries.
 */
package com.kwai.reporter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.SysUtils;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.obiwanio.MyLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ReporterManager {
    /**
     * Fixed 10% rate used by isLogcatFileInfoSampleAble, separate from the configurable
     * sLogcatFileInfoSample.
     */
    private static final float LOGCAT_FILEINFO_SAMPLE = 0.1f;
    /**
     * Number of stored file summaries read and reported per logcatFileInfoReport run.
     */
    private static final int MAX_LOG_COUNT = 1;

    /**
     * The default keeps about one init report in 10,000, and any rate of 1.0 or more reports every
     * call.
     */
    public float sInitSample = 1.0E-4f;
    /**
     * Copies the default init rate when the instance is built, so calling setInitSample afterwards
     * does not change it.
     */
    public float sLogCostSample = sInitSample;
    public float sReceiveTaskSample = 1.0f;
    public float sUploadTaskSample = 1.0f;
    public float sLogcatFileInfoSample = 1.0f;
    public static final String TASK_ID_ERR = "default_task_id";
    /**
     * Created lazily under a lock by onReceiveTask or onUploadStart; it is volatile so the
     * unlocked null test sees a fully built map. While it is null, every task lookup returns null
     * and the phase calls do nothing.
     */
    private volatile ConcurrentHashMap<String, TaskUploadInfo> taskUploadMap;
    /**
     * Lets logMMAPFailed report only its first call on this instance; later calls return at once.
     */
    private boolean isMMAPReported = false;
    private final Random sRandom = new Random(System.currentTimeMillis());
    /**
     * Written once under the class lock in initDB; it is volatile for the unlocked first check
     * there.
     */
    private volatile ReporterStorage mReporterStorage;

    private ReporterManager() {
    }

    /**
     * Holder idiom: the single instance is built when HOLDER is first loaded.
     */
    public static ReporterManager get() {
        return HOLDER.INSANCE;
    }

    /**
     * The first call opens the database and also schedules a report of one stored file summary.
     */
    public ReporterStorage getStorage() {
        return initDB(KwaiLog.getContext());
    }

    /**
     * The setters return this so that rates can be chained.
     */
    public ReporterManager setInitSample(float sampleRate) {
        this.sInitSample = sampleRate;
        return this;
    }

    public ReporterManager setLogCostSample(float sampleRate) {
        this.sLogCostSample = sampleRate;
        return this;
    }

    public ReporterManager setReceiveTaskSample(float sampleRate) {
        this.sReceiveTaskSample = sampleRate;
        return this;
    }

    public ReporterManager setUploadTaskSample(float sampleRate) {
        this.sUploadTaskSample = sampleRate;
        return this;
    }

    public ReporterManager setLogcatFileInfoSample(float sampleRate) {
        this.sLogcatFileInfoSample = sampleRate;
        return this;
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime, because the cost is measured against
     * that clock.
     */
    public void endInitReport(long startTime) {
        if (!sample(sInitSample)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        Map<String, String> params = new HashMap<>();
        params.put("is_success", String.valueOf(true));
        params.put("init_cost_ms", String.valueOf((now - startTime)));
        params.put("process_name", SysUtils.getProcessName(KwaiLog.getContext()));
        report("obiwan_sdk_init", params);
    }

    /**
     * Unlike the success path, failures are reported without sampling.
     */
    public void initErrReport(long startTime, int errCode, String exceptionString) {
        long now = SystemClock.elapsedRealtime();
        Map<String, String> params = new HashMap<>();
        params.put("is_success", String.valueOf(false));
        params.put("init_cost_ms", String.valueOf((now - startTime)));
        params.put("error_code", String.valueOf(errCode));
        params.put("error_msg", exceptionString);
        params.put("process_name", SysUtils.getProcessName(KwaiLog.getContext()));
        report("obiwan_sdk_init", params);
    }

    /**
     * flushCostTimeMs is used as an elapsedRealtime start stamp and beginTime as a wall-clock
     * start stamp, and both are turned into durations here. waitCostTimeUs, logcatCount and
     * memorySize are passed through unchanged.
     */
    public void logCostReport(long waitCostTimeUs, long logcatCount, long flushCostTimeMs, long memorySize, long beginTime) {
        if (!sample(sLogCostSample)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("is_success", String.valueOf(true));
        params.put("avg_wait_cost_us", String.valueOf(waitCostTimeUs));
        params.put("logcat_count", String.valueOf(logcatCount));
        params.put("flush_cost_ms", String.valueOf((SystemClock.elapsedRealtime() - flushCostTimeMs)));
        params.put("memory_size_byte", String.valueOf(memorySize));
        params.put("total_cost_ms", String.valueOf((System.currentTimeMillis() - beginTime)));
        report("obiwan_add_logcat_cost", params);
    }

    /**
     * Same fields as logCostReport plus error code and message, and it is sent unsampled.
     */
    public void logCostErrReport(long waitCostTimeUs, long logcatCount, long flushCostTimeMs, long memorySize, long beginTime, int errorCode, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("is_success", String.valueOf(false));
        params.put("avg_wait_cost_us", String.valueOf(waitCostTimeUs));
        params.put("logcat_count", String.valueOf(logcatCount));
        params.put("flush_cost_ms", String.valueOf((SystemClock.elapsedRealtime() - flushCostTimeMs)));
        params.put("memory_size_byte", String.valueOf(memorySize));
        params.put("total_cost_ms", String.valueOf((System.currentTimeMillis() - beginTime)));
        params.put("error_code", String.valueOf(errorCode));
        params.put("error_msg", errorMsg);
        report("obiwan_add_logcat_cost", params);
    }

    public void receiveTasksReport(final Queue<ObiwanConfig.Task> existedTask, final Collection<ObiwanConfig.Task> collection) {
        if (!sample(sReceiveTaskSample)) {
            return;
        }
        // Both task lists are walked off the caller's thread.
        Async.execute(new Runnable() {
            @Override
            public void run() {
                // A one-element array, because the lambda below can only capture effectively final
                // locals yet must set the flag.
                final boolean[] isDup = new boolean[]{false};
                final List<String> existTasks = Observable.fromIterable(existedTask)
                        .map(task -> task.taskId)
                        .toList()
                        .blockingGet();
                final List<String> receiveTasks = new ArrayList<>(collection.size());
                // filter is used only for its side effects: each task with a non-empty id is
                // checked against the existing ids, collected, and registered through
                // onReceiveTask, and subscribe is what drives the walk. Example: existing [a] and
                // received [a, "", b] give receiveTasks [a, b] and is_duplicated true.
                Observable.fromIterable(collection)
                        .filter(task -> {
                            final boolean isErr = TextUtils.isEmpty(task.taskId);
                            if (!isErr) {
                                if (existTasks.contains(task.taskId)) {
                                    isDup[0] = true;
                                }
                                receiveTasks.add(task.taskId);
                                onReceiveTask(task.taskId);
                            }
                            return !isErr;
                        })
                        .subscribe();
                Map<String, String> params = new HashMap<>();
                // Sent as the List's toString form, e.g. "[a, b]".
                params.put("task_id", receiveTasks.toString());
                params.put("is_duplicated", String.valueOf(isDup[0]));
                params.put("receive_timestamp", String.valueOf(SystemClock.elapsedRealtime()));
                params.put("source", String.valueOf(1));
                report("obiwan_receive_task", params);
            }
        });
    }

    /**
     * Reports only for a registered task id, and the record's isErr() check can also suppress the
     * report. The JSON is built on the async thread, so it reflects the record at that moment.
     */
    public void uploadTaskReport(String taskId) {
        if (!sample(sUploadTaskSample)) {
            return;
        }
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        if (task.isErr()) {
            return;
        }
        Async.execute(new Runnable() {
            @Override
            public void run() {
                report("obiwan_task_upload_cost", task.toJsonObject());
            }
        });
    }

    /**
     * Sent unsampled. If no map exists yet, onUploadStart creates it together with a record for
     * this id, so an error raised before any start still gets reported. The default error id
     * always gets a fresh record.
     */
    public void uploadTaskErrReport(String taskId, int errCode, String errMsg) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (taskUploadMap == null) {
            onUploadStart(taskId);
        }
        if (TASK_ID_ERR.equals(taskId)) {
            TaskUploadInfo task = new TaskUploadInfo(TASK_ID_ERR);
            taskUploadMap.put(TASK_ID_ERR, task);
        }
        TaskUploadInfo task = getTask(taskId);
        if (task == null) {
            return;
        }
        Async.execute(new Runnable() {
            @Override
            public void run() {
                task.setIsSuccess(false);
                task.setErrMsg(errMsg);
                // map upload error codes to reported error categories
                switch (errCode) {
                    case KwaiLogConstant.FREQUENCE_EXCEED_ERR_CODE:
                    case KwaiLogConstant.CHECK_BEGIN_FAILED:
                    case KwaiLogConstant.ERR_PREPARE_TASK_ID:
                        task.setErrCode(4);
                        break;
                    case KwaiLogConstant.NOT_INIT_ERR_CODE:
                        task.setErrCode(9);
                        break;
                    // An end-phase failure first closes the end timing through onEndOver, so the
                    // reported record includes that cost.
                    case KwaiLogConstant.UPLOAD_END_FAILED:
                        onEndOver(taskId);
                        task.setErrCode(7);
                        break;
                    case KwaiLogConstant.ZIP_FOLDER_ERR_CODE:
                        task.setErrCode(5);
                        break;
                    case KwaiLogConstant.REQUEST_UPLOAD_ERR_CODE:
                    case KwaiLogConstant.RESPONSE_HTTP_ERROR_CODE:
                    case KwaiLogConstant.RESPONSE_RESULT_ERROR_CODE:
                    case KwaiLogConstant.BAD_RESPONSE_CODE:
                    case KwaiLogConstant.ERR_FILE_MD_NO_ALGORITHM:
                    case KwaiLogConstant.ERR_FILE_MD_IO:
                    case KwaiLogConstant.ERR_NET_REQUEST_NULL:
                        task.setErrCode(6);
                        break;
                    // -1 and any code not listed above fall into category 1.
                    case -1:
                    default:
                        task.setErrCode(1);
                }
                report("obiwan_task_upload_cost", task.toJsonObject());
            }
        });
    }

    /**
     * Opens the upload for a task, creating its record if onReceiveTask never ran; empty ids are
     * ignored. The wait time is measured from the record's mReceiveTime.
     */
    public void onUploadStart(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (taskUploadMap == null) {
            synchronized (this) {
                if (taskUploadMap == null) {
                    taskUploadMap = new ConcurrentHashMap<>();
                }
            }
        }
        TaskUploadInfo task = getTask(taskId);
        if (task == null) {
            task = new TaskUploadInfo(taskId);
            taskUploadMap.put(taskId, task);
        }
        // 等待处理的时间
        task.setWaitTimeCost(SystemClock.elapsedRealtime() - task.mReceiveTime);
        // 上传的开始时间
        task.setStartBeginTime(SystemClock.elapsedRealtime());
    }

    /**
     * Closes the start phase opened in onUploadStart and opens the zip phase. As in the phase
     * methods below, an empty or unregistered id makes this a no-op.
     */
    public void onStartOver(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setStartTimeCost();
        task.setZipBeginTime(SystemClock.elapsedRealtime());
    }

    /**
     * Closes the zip phase opened in onStartOver.
     */
    public void onZipOver(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setZipTimeCost();
    }

    /**
     * Sizes are summed on an async thread because getDirSize and getFileCount walk the files.
     * Nothing is recorded for a null or empty source list.
     */
    public void setZipFile(final String taskId, final List<File> sourceFiles, final File zipFile) {
        final TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        if (sourceFiles == null || sourceFiles.size() == 0) {
            return;
        }
        Async.execute(new Runnable() {
            @Override
            public void run() {
                long sourceLength = 0;
                long fileCount = 0;
                for (File file : sourceFiles) {
                    sourceLength += FileUtils.getDirSize(file);
                    fileCount += FileUtils.getFileCount(file);
                }
                task.setFileCount(fileCount);
                task.setFileLength(sourceLength);
                if (zipFile != null) {
                    task.setZipFileLength(zipFile.length());
                }
                // Ratio of zipped bytes to source bytes, e.g. a 2,000-byte zip of 10,000 source
                // bytes gives 0.2. With a null zipFile, the zip length stored earlier is used.
                task.setZipRate((1.0f * task.mZipFileLength) / sourceLength);
            }
        });
    }

    public void setUploadToken(String taskId, String token) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setUploadToken(token);
    }

    /**
     * Marks the start of the transfer itself, which onRealUploadOver closes.
     */
    public void onRealUploadStart(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setRealUploadBeginTime(SystemClock.elapsedRealtime());
    }

    public void onRealUploadOver(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setUploadTimeCost();
    }

    /**
     * Opens the end phase, which onEndOver or an end failure in uploadTaskErrReport closes.
     */
    public void onEndStart(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setEndBeginTime(SystemClock.elapsedRealtime());
    }

    public void onEndOver(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.setEndTimeCost();
    }

    public void incrementRetryCount(String taskId) {
        TaskUploadInfo task = checkParams(taskId);
        if (task == null) {
            return;
        }
        task.incrementRetryCount();
    }

    /**
     * Called only from initDB. On an async thread it reads up to MAX_LOG_COUNT stored summaries,
     * sends each as JSON with its per-tag counts, then deletes the rows it read, so each run moves
     * through the backlog. Null entries and null tags are skipped.
     */
    private void logcatFileInfoReport() {
        if (!sample(sLogcatFileInfoSample)) {
            return;
        }
        if (mReporterStorage == null) {
            return;
        }
        Async.execute(new Runnable() {
            @Override
            public void run() {
                List<FileInfo> infos = mReporterStorage.getLogs(MAX_LOG_COUNT);
                if (infos == null || infos.isEmpty()) {
                    return;
                }
                for (FileInfo info : infos) {
                    if (info == null) {
                        continue;
                    }
                    JsonObject fileInfo = new JsonObject();
                    fileInfo.addProperty("file_name", info.getFileName());
                    fileInfo.addProperty("file_length", info.getFileLength());
                    fileInfo.addProperty("timespan_ms", info.getTime());
                    JsonArray tagInfos = new JsonArray();
                    List<TagInfo> tagInfoList = info.getTagInfos();
                    if (tagInfoList != null) {
                        for (TagInfo tagInfo : tagInfoList) {
                            if (tagInfo == null) {
                                continue;
                            }
                            JsonObject curTag = new JsonObject();
                            curTag.addProperty("tag", tagInfo.tag);
                            curTag.addProperty("level", tagInfo.level);
                            curTag.addProperty("count", tagInfo.count);
                            curTag.addProperty("length", tagInfo.length);
                            tagInfos.add(curTag);
                        }
                    }
                    fileInfo.add("tag_infos", tagInfos);
                    report("obiwan_logcat_file_info", fileInfo);
                }
                mReporterStorage.deleteLogs(infos);
            }
        });
    }

    /**
     * Returns null for an empty id, for an id never registered, or before any map exists.
     */
    public TaskUploadInfo checkParams(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return null;
        }
        return getTask(taskId);
    }

    /**
     * The catch swallows any lookup failure and returns null in its place.
     */
    private TaskUploadInfo getTask(String taskId) {
        if (taskUploadMap == null) {
            return null;
        }
        TaskUploadInfo task = null;
        try {
            task = taskUploadMap.get(taskId);
        } catch (Exception e) { // ignored
        }
        return task;
    }

    /**
     * Always installs a new record, which discards any timings already gathered under the same id.
     */
    public void onReceiveTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (taskUploadMap == null) {
            synchronized (this) {
                if (taskUploadMap == null) {
                    taskUploadMap = new ConcurrentHashMap<>();
                }
            }
        }
        taskUploadMap.put(taskId, new TaskUploadInfo(taskId));
    }

    public boolean isLogcatFileInfoSampleAble() {
        return sample(LOGCAT_FILEINFO_SAMPLE);
    }

    public void logMMAPFailed(String errMsg) {
        if (isMMAPReported) {
            return;
        }
        isMMAPReported = true;
        Map<String, String> params = new HashMap<>();
        params.put("errMsg", errMsg);
        report("obiwan_mmap_open_fail", params);
    }

    /**
     * A rate at or above 1.0 always passes. Otherwise the call passes when nextFloat, which lies
     * in [0,1), is below the rate, so 0 never passes and 0.25 passes about one call in four.
     */
    private boolean sample(float sampleRate) {
        return sampleRate >= 1.0f || sRandom.nextFloat() < sampleRate;
    }

    /**
     * Adds the service and SDK fields to the caller's own map before handing it to ObiwanLogger.
     */
    private void report(String key, Map<String, String> value) {
        value.put("serviceName", "obiwan");
        value.put("sdkversion", "4.0.0-httpsfix-beta1");
        ObiwanLogger.getInstance().addCustomStatEvent(key, value);
    }

    /**
     * The JSON variant sends the serialized string, and it logs any Throwable from the logger
     * instead of propagating it.
     */
    private void report(String key, JsonObject value) {
        value.addProperty("serviceName", "obiwan");
        value.addProperty("sdkversion", "4.0.0-httpsfix-beta1");
        try {
            ObiwanLogger.getInstance().addCustomStatEvent(key, value.toString());
        } catch (Throwable t) {
            MyLog.e("ReporterManager", t.toString() + " when report key: " + key);
        }
    }

    /**
     * Double-checked creation under the class lock. The summary report is started by any caller
     * whose first unlocked check saw null, so it runs once storage exists.
     */
    private ReporterStorage initDB(Context context) {
        if (mReporterStorage == null) {
            synchronized (ReporterManager.class) {
                if (mReporterStorage == null) {
                    mReporterStorage = new ReporterStorage(context, "obiwan-log-db");
                }
            }
            logcatFileInfoReport();
        }
        return mReporterStorage;
    }

    /**
     * The nested holder gives lazy creation of the single instance, guarded by the class loader.
     */
    private static final class HOLDER {
        private static final ReporterManager INSANCE = new ReporterManager();
    }
}
