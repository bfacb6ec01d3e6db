/*
 * Listens on the message bus for upload events once init subscribes, and routes each event by its
 * status. An upload request starts the file transfer and reports the start stage. Progress is
 * passed on to the listener. Success or failure records a stat event, clears the uploading flag in
 * LogReportConfigManager, reports stage and end to LogTaskManager and calls the listener on the UI
 * thread. Both outcomes then go through resetUploadEvent, which deletes the zip, tries to remove
 * the temp zip directory, clears the static isUploading flag and reports the END stage.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.KwaiUploadListener;
import com.kwai.logger.http.LogTaskManager;
import com.kwai.logger.internal.LogConstants;
import com.kwai.logger.model.KwaiUploadEvent;
import com.kwai.logger.model.KwaiUploadProperty;
import com.kwai.logger.model.KwaiUploadStatus;
import com.kwai.logger.model.StageConstants;
import com.kwai.logger.utils.FileTransfer;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.middleware.skywalker.bus.MessageBus;
import com.kwai.obiwanio.MyLog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * upload 事件集中管理类，比如上传成功后回调、打 log 等
 *
 */
public class UploadEventHandler {
    private static final String TAG = "UploadEventHandler";
    private static Disposable mDisposable;
    /**
     * The AtomicBoolean itself is returned, so callers read and set it directly; this class only
     * ever sets it to false, in resetUploadEvent.
     */
    private static AtomicBoolean isUploading = new AtomicBoolean();

    public static AtomicBoolean isUploading() {
        return isUploading;
    }


    private UploadEventHandler() {
    }

    public void init() {
        upLog("nothing:", "init UploadEventHandler...");
        mDisposable = MessageBus.INSTANCE.toObservable(KwaiUploadEvent.class).subscribe(
                event -> {
                    // The status is mapped by ordinal position rather than by name, so the order
                    // of the event's status constants has to line up with KwaiUploadStatus.
                    final KwaiUploadStatus status = KwaiUploadStatus.convertFrom(event.getUploadStatus().ordinal());
                    switch (status) {
                        case STATUS_FAILED:
                            onUploadFailure(event);
                            break;
                        case STATUS_NOT_START:
                            upLog("nothing", "upload not start");
                            break;
                        case STATUS_SUCCEED:
                            onUploadSucceed(event);
                            break;
                        case STATUS_UPLOADING:
                            onUploading(event);
                            break;
                        case STATUS_DO_UPLOAD:
                            onUploadZipFile(event);
                            break;
                        default:
                            break;
                    }
                }, e -> {
                    e.printStackTrace();
                    MyLog.e(TAG, Log.getStackTraceString(e));
                });
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy creation under
     * the JVM's class-initialisation guarantee against double creation.
     */
    static private class UploadEventHandlerHolder {
        private static final UploadEventHandler sInstance = new UploadEventHandler();
    }

    public static UploadEventHandler getInstance() {
        return UploadEventHandlerHolder.sInstance;
    }

    private static void onUploadZipFile(KwaiUploadEvent event) {
        final KwaiUploadProperty props = event.getUploadProps();

        upLog(event.getUploadProps().getParams().mTaskId, "upload zip file");
        // This only starts the transfer and reports UPLOAD_START; the outcome arrives later as
        // separate uploading, succeeded or failed events.
        FileTransfer.upload(props);
        LogTaskManager.notifyStage(props.getParams().mTaskId, props.getParams().mDid, StageConstants.StageType.UPLOAD_START, props.getChannelType(), "");
    }

    private static void onUploading(KwaiUploadEvent event) {
        if (event.getUploadProps() == null) {
            return;
        } else {
            upLog(event.getUploadProps().getParams().mTaskId, "uploading: " + event.getPercent());
        }
        KwaiUploadListener listener = event.getUploadProps().getListener();
        if (listener == null) {
            return;
        }
        // Listener callbacks here and in the handlers below always go through Utils.runOnUiThread.
        Utils.runOnUiThread(() -> listener.onProgress(event.getPercent()));
    }

    private static void onUploadFailure(KwaiUploadEvent event) {
        if (event.getUploadProps() == null) {
            return;
        } else {
            upLog(event.getUploadProps().getParams().mTaskId, "upload failed, " + event.getErrMsg());
        }
        final UploadRequestParams params = event.getUploadProps().getParams();

        //log
        log(LogConstants.LogEventKey.OBIWAN_DID_UPLOAD_FAILED.getEventKey(), params.mTaskId, params.mExtraInfo, event.getUploadProps().getRetryTimes());

        // The per-process flag in LogReportConfigManager is cleared before the stage and end
        // reports, on failure as on success.
        LogReportConfigManager.getInstance().setUploadingLog(false);
        LogTaskManager.notifyStage(params.mTaskId, params.mDid, StageConstants.StageType.UPLOAD_ERROR, event.getUploadProps().getChannelType(), "");
        LogTaskManager.notifyEnd(params.mTaskId, event.getErrCode(), "", event.getErrMsg(), event.getUploadProps().getChannelType());

        KwaiUploadListener listener = event.getUploadProps().getListener();
        if (listener != null) {
            Utils.runOnUiThread(() -> listener.onFailure(event.getErrCode(), event.getErrMsg()));
        }
        MyLog.d(event.getClazzName(), String.format("upload obiwan log failed: %d: %s", event.getErrCode(), event.getErrMsg()));
        resetUploadEvent(event);
    }

    private static void onUploadSucceed(KwaiUploadEvent event) {
        if (event.getUploadProps() == null) {
            return;
        } else {
            upLog(event.getUploadProps().getParams().mTaskId, "upload success");
        }
        final UploadRequestParams params = event.getUploadProps().getParams();
        //log
        log(LogConstants.LogEventKey.OBIWAN_DID_UPLOAD_SUCCEED.getEventKey(), params.mTaskId, params.mExtraInfo,
                event.getUploadProps().getRetryTimes());

        LogReportConfigManager.getInstance().setUploadingLog(false);
        LogTaskManager.notifyStage(params.mTaskId, params.mDid, StageConstants.StageType.UPLOAD_FINISH, event.getUploadProps().getChannelType(), "");
        JsonObject jsonObject = new JsonObject();
        // The zip's length is read here, before resetUploadEvent deletes the file at the end;
        // after deletion File.length would give 0.
        jsonObject.addProperty("originFileSize", event.getUploadProps().getZipLogFile().length());
        // On success the end report carries 100 as its code plus the upload token, with the zip
        // size as JSON, e.g. {"originFileSize":2048}.
        LogTaskManager.notifyEnd(params.mTaskId, 100, event.getUploadToken(), new Gson().toJson(jsonObject), event.getUploadProps().getChannelType());

        saveRecent10TaskIds(KwaiLog.getContext(), params.mTaskId);
        KwaiUploadListener listener = event.getUploadProps().getListener();
        if (listener != null) {
            Utils.runOnUiThread(listener::onSuccess);
        }

        MyLog.d(event.getClazzName(), "upload obiwan log success!");
        resetUploadEvent(event);
    }

    private static void resetUploadEvent(KwaiUploadEvent event) {
        // 删除压缩包
        File zipFile = event.getUploadProps().getZipLogFile();
        // The delete result is only logged; a failed delete does not stop the reset.
        if (zipFile != null && zipFile.exists()) {
            boolean result = zipFile.delete();
            upLog(event.getUploadProps().getParams().mTaskId, "reset upload event, delete file " + zipFile.getAbsolutePath() + " " + result);
        }
        File tmpDir = FileUtils.getTempZipDir(KwaiLog.getContext());
        if (tmpDir.exists()) {
            // File.delete removes a directory only when it is empty, so any leftover files keep
            // the temp directory in place; the result is ignored.
            tmpDir.delete();
        }
        isUploading.set(false);

        KwaiUploadProperty uploadProps = event.getUploadProps();
        // The END stage is reported for both success and failure, after the isUploading flag is
        // cleared.
        LogTaskManager.notifyStage(uploadProps.getParams().mTaskId, uploadProps.getParams().mDid, "END", uploadProps.getChannelType(), "");
    }

    private static void log(String eventType, String taskId, String info, int retryTimes) {
        Map<String, String> params = new HashMap<>();
        params.put(LogConstants.ParamKey.TASK_ID, taskId);
        params.put(LogConstants.ParamKey.EXTRA_INFO, info);
        // A negative retry count leaves RETRY_TIMES out of the event params.
        if (retryTimes >= 0) {
            params.put(LogConstants.ParamKey.RETRY_TIMES, String.valueOf(retryTimes));
        }
        Azeroth.get().getLogger().addCustomStatEvent(LogConstants.SDK_NAME, "", eventType, params);
    }

    private static void saveRecent10TaskIds(Context context, String taskId) {
        Set<String> taskIds = SharedPreferencesUtil.getStringSet(KwaiLog.getContext(), SharedPreferencesUtil.RECENT_TASKS, new HashSet<>());
        // When more than ten ids are stored, whichever id the set's iterator yields first is
        // removed before the new one is added. For example, 10 stored ids grow to 11, and from
        // then on each new distinct id replaces one, keeping the set at 11.
        if (taskIds.size() > 10) {
            taskIds.remove(taskIds.iterator().next());
        }
        taskIds.add(taskId);
        SharedPreferencesUtil.saveStringSet(KwaiLog.getContext(), SharedPreferencesUtil.RECENT_TASKS, taskIds);
    }

    private static void upLog(String taskId, String message) {
        // Debug output appears only when Azeroth reports debug mode.
        if (Azeroth.get().isDebugMode()) {
            Log.d(TAG, "taskId: " + taskId + ", " + message);
        }
    }
}
