/*
 * Runs one log upload request up to the point where an upload event is dispatched. doUpload
 * rejects the request while another upload is flagged, asks the server via
 * LogTaskManager.checkBegin for permission and a KTP token, points the uploader at the first
 * returned endpoint, and copies the property with a fresh KTP task id and the token. The server's
 * extra then selects uploadAnyPath, which zips server-listed files, or doUploadLogTask, which zips
 * the app's log directories. Both end in getUploadEventProps, which sets the shared uploading flag
 * and wraps the zip in a STATUS_DO_UPLOAD event for UploadPoster.
 */
package com.kwai.logger.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.logger.FileFilterListener;
import com.kwai.logger.KwaiLog;
import com.kwai.logger.UploadPoster;
import com.kwai.logger.http.LogStartResponse;
import com.kwai.logger.http.LogTaskManager;
import com.kwai.logger.http.Nets;
import com.kwai.logger.model.KwaiUploadEvent;
import com.kwai.logger.model.KwaiUploadProperty;
import com.kwai.logger.model.KwaiUploadStatus;
import com.kwai.logger.model.StageConstants;
import com.kwai.logger.model.StartExtra;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.MD5Utils;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.ZipLog;
import com.kwai.logger.utils.ZipUtils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.obiwanio.MyLog;
import com.kwai.reporter.ReporterManager;
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 日志上传
 */
public class LogFileUploadTransfer {

    private static final String TAG = "LogFileUploadTransfer";

    /**
     * params must be non-null, as its task id is read first. Early returns before the property
     * copy dispatch failures with the original property, which has no KTP id or token.
     */
    public static void doUpload(Context context, KwaiUploadProperty property) {

        UploadRequestParams params = property.getParams();
        final String startHttpTaskId = params.mTaskId;
        // 日志上传忙碌,直接上传失败
        if (LogReportConfigManager.getInstance().isUploadingLog()) {
            // Busy means the flag set by getUploadEventProps is still on; such requests fail with
            // FREQUENCE_EXCEED before any server call.
            UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
                    KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg(), property);
            return;
        }
        // 调用服务器接口，分配ktp上传token和执行的机房信息ktp_endpoint
        LogStartResponse response = LogTaskManager.checkBegin(startHttpTaskId, params.mDid, property.getChannelType());
        // A null response and allow == false both fail with code -1; no stage or end is reported
        // to the server here.
        if (response == null || !response.allow) {
            UploadPoster.dispatchFailedEvent(TAG, -1, "check begin fail.", property);
            return;
        }

        // 配置ktp上传机房信息
        if (!setupKsUploaderNetEnv(response)) {
            UploadPoster.dispatchFailedEvent(TAG, -1, "set up ktp host failed", property);
            return;
        }

        // The copy carries the new KTP task id and token; the caller's property object is left as
        // it was, and every later step uses this copy.
        KwaiUploadProperty kwaiUploadProperty = property.getBuilder()
                .setKtpTaskId(UUID.randomUUID())
                .setKtpToken(response.ktpToken)
                .build();

        // extra依据服务端的上传指令，执行对应的上传方式
        StartExtra extra = LogTaskManager.checkBeginExtra(response.extra);
        // Only the exact command "uploadByPaths" selects path mode; a null extra or any other
        // command runs the full log packaging.
        if (extra != null && "uploadByPaths".equals(extra.cmd)) {
            Log.d(TAG, "extra info exist," + extra.cmd);
            uploadAnyPath(extra, kwaiUploadProperty);
        } else {
            // 执行日志打包并上传的完整流程
            doUploadLogTask(context, kwaiUploadProperty);
        }
    }

    /**
     * 执行日志打包并上传的完整流程
     *
     * @param context  上下文
     * @param property 上传的封装数据
     */
    private static void doUploadLogTask(Context context, KwaiUploadProperty property) {

        UploadRequestParams params = property.getParams();
        String httpTaskId = params.mTaskId;
        ReporterManager.get().onStartOver(httpTaskId);

        // 获取打包路径
        LogReportConfigManager.getInstance().saveLogFileDir(context);
        Set<String> confirmedFileDirs = LogReportConfigManager.getInstance().
                getAllLogFileDirs(context);
        LogReportConfigManager.getInstance().saveLogFileDir(context);

        // 清理日志文件夹
        LogReportConfigManager.getInstance().doTrimWork();

        String[] fileDirs = confirmedFileDirs.toArray(new String[confirmedFileDirs.size()]);
        File zipFile = LogReportConfigManager.getInstance().getZipLogFile();

        // 开始压缩
        LogTaskManager.notifyStage(httpTaskId, property.getParams().mDid,
                StageConstants.StageType.COMPRESS_START, property.getChannelType(), "");
        // result.mSucceed decides the branch; mFileList feeds the reporter and mErrorMsg the
        // failure messages.
        ZipLog.Result result = ZipLog.zipLogFile(fileDirs, zipFile);
        ReporterManager.get().onRealUploadStart(httpTaskId);

        // 压缩成功
        if (result.mSucceed) {
            ReporterManager.get().setZipFile(httpTaskId, result.mFileList, zipFile);
            ReporterManager.get().onZipOver(httpTaskId);
            LogTaskManager.notifyStage(httpTaskId, property.getParams().mDid, StageConstants.StageType.COMPRESS_FINISH,
                    property.getChannelType(), "");

            // 判断网络状态和流量限制
            if (!NetworkUtils.networkAvailable(context) || !networkAllow(context, zipFile.length())) {
                UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.NO_NETWORK.getErrCode(),
                        KwaiLogConstant.Error.NO_NETWORK.getErrMsg(), property);
                LogTaskManager.notifyStage(params.mTaskId, params.mDid, StageConstants.StageType.END, property.getChannelType(),
                        KwaiLogConstant.Error.NO_NETWORK.getErrMsg());
                LogTaskManager.notifyEnd(httpTaskId, KwaiLogConstant.Error.NO_NETWORK.getErrCode(), "",
                        KwaiLogConstant.Error.NO_NETWORK.getErrMsg(), property.getChannelType());
                return;
            }

            // 压缩文件不合法
            if (!zipFile.exists() || zipFile.length() == 0) {
                // This failure dispatches only a failed event, with no stage or end report to the
                // server.
                UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                        KwaiLogConstant.Error.ZIP_FOLDER.getErrMsg(), property);
                return;
            }

            // 网络良好，压缩文件后开始上传
            try {
                //文件上传
                MyLog.d(TAG, "upload file size:" + zipFile.length());
                // getUploadEventProps sets the uploading flag before the dispatch; if anything
                // throws, the catch clears it so later doUpload calls are not rejected as busy.
                UploadPoster.dispatchStartUploadEvent(getUploadEventProps(property, zipFile));
            } catch (Throwable tr) {
                LogReportConfigManager.getInstance().setUploadingLog(false);
                LogTaskManager.notifyStage(params.mTaskId, params.mDid, StageConstants.StageType.END, property.getChannelType(), tr.getMessage());
                LogTaskManager.notifyEnd(httpTaskId, KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(),
                        "", tr.getMessage(), property.getChannelType());
                UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(),
                        KwaiLogConstant.Error.REQUEST_UPLOAD.getErrMsg(), property);
            }
        } else { // 压缩失败

            // Compression failure reports COMPRESS_ERROR, then passes ZipLog's own error message
            // both to the failed event and to notifyEnd.
            LogTaskManager.notifyStage(httpTaskId, property.getParams().mDid, StageConstants.StageType.COMPRESS_ERROR,
                    property.getChannelType(), "");
            UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(),
                    result.mErrorMsg, property);
            LogTaskManager.notifyEnd(httpTaskId, KwaiLogConstant.Error.ZIP_FOLDER.getErrCode(), "",
                    result.mErrorMsg, property.getChannelType());
        }
    }

    /**
     * Zips each accepted path separately, then zips those per-path archives together into the
     * custom zip file. A path is kept when, after normalization, it lies under an allowed prefix,
     * passes every filter listener, exists and zips successfully; other paths are dropped.
     */
    private static void uploadAnyPath(StartExtra extra, KwaiUploadProperty property) {
        List<String> paths = extra.pathList;
        List<File> fileList = new ArrayList<>();
        for (String rawPath : paths) {
            // Normalizing first means the prefix check sees the resolved path:
            // "/data/data/../../x" becomes "/x" and is judged as "/x".
            String path = normalizePath(rawPath);
            if (!isRightUploadPath(path)) {
                Log.e(TAG, "invalid upload path: " + path);
                continue;
            }

            // The prefix check used the normalized path; filters, digest and existence checks use
            // this rewritten form.
            String destPath = formatPath(path);
            if (!isMatchFilterRules(destPath)) {
                Log.e(TAG, "is not match filter rules");
                continue;
            }

            // The path's digest is passed to getZipCustomFile to choose the per-path archive.
            String md5Digest = MD5Utils.getMd5Digest(destPath);
            File zipFile = getZipFile(destPath, md5Digest);
            if (zipFile != null) {
                fileList.add(zipFile);
            }
        }

        LogTaskManager.notifyStage(property.getParams().mTaskId, property.getParams().mDid,
                StageConstants.StageType.COMPRESS_START, property.getChannelType(), "");
        File zipFile = LogReportConfigManager.getInstance().getZipCustomFile();
        // Zips the per-path archives into one file; false maps to INVALID_PATH.
        if (ZipUtils.zip(fileList.toArray(new File[fileList.size()]), zipFile)) {

            LogTaskManager.notifyStage(property.getParams().mTaskId, property.getParams().mDid,
                    StageConstants.StageType.COMPRESS_FINISH, property.getChannelType(), "");
            // 上限 200MB
            if (zipFile.length() <= 209715200L) {
                UploadPoster.dispatchStartUploadEvent(getUploadEventProps(property, zipFile));
            } else {
                UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.OVER_SIZE.getErrCode(),
                        "zip file oversize", property);
                LogTaskManager.notifyStage(property.getParams().mTaskId, property.getParams().mDid,
                        StageConstants.StageType.COMPRESS_ERROR, property.getChannelType(), "");
                LogTaskManager.notifyEnd(property.getParams().mTaskId, KwaiLogConstant.Error.OVER_SIZE.getErrCode(), "",
                        "zip file oversize", property.getChannelType());
            }

        } else {
            UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.INVALID_PATH.getErrCode(),
                    "zip path invalid", property);
            LogTaskManager.notifyStage(property.getParams().mTaskId, property.getParams().mDid,
                    StageConstants.StageType.COMPRESS_ERROR, property.getChannelType(), "");
            LogTaskManager.notifyEnd(property.getParams().mTaskId, KwaiLogConstant.Error.INVALID_PATH.getErrCode(),
                    "", "zip path failed", property.getChannelType());
        }
    }

    /**
     * Accepts paths under the literal "/sdcard/Android/data/<package>" prefix, under "/data/data",
     * or under any configured prefix; a null config list leaves only the first two. Matching is a
     * plain string prefix test.
     */
    private static boolean isRightUploadPath(String path) {
        if (path.startsWith(getCurrentPackageName(KwaiLog.getContext()))
                || path.startsWith("/data/data")) {
            return true;
        }

        List<String> rightPrefixList = KwaiLog.getKwaiLogConfig().getRightPrefixList();
        if (null == rightPrefixList) {
            return false;
        }

        for (String prefix : rightPrefixList) {
            if (path.startsWith(prefix)) {
                MyLog.w(TAG, path + " | " + prefix);
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves "." and ".." as text, without touching the file system, and drops empty segments.
     * Example: "/sdcard/./a//b/../c" yields segments sdcard, a, c and returns "/sdcard/a/c"; ".."
     * at the top is ignored, so "/../x" gives "/x"; "/" returns "/".
     */
    private static String normalizePath(String path) {
        Deque<String> parts = new ArrayDeque<>();
        for (String part : path.split("/")) {
            if (part.isEmpty() || ".".equals(part)) {
                continue;
            }
            if ("..".equals(part)) {
                if (!parts.isEmpty()) {
                    parts.removeLast();
                }
                continue;
            }
            parts.addLast(part);
        }
        String joined = TextUtils.join("/", parts);
        return path.startsWith("/") ? "/" + joined : joined;
    }

    private static String getCurrentPackageName(Context context) {
        // Built as a string rather than asked from the system, so it matches only paths written in
        // the /sdcard form.
        return "/sdcard/Android/data/" + context.getPackageName();
    }

    private static String formatPath(String path) {
        // Only a leading "/sdcard" is replaced by the external storage root; other paths pass
        // through unchanged.
        if (path.startsWith("/sdcard")) {
            path = path.replaceFirst("/sdcard", Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        Log.d(TAG, "after format path: " + path);
        return path;
    }

    /**
     * Every listener must accept; with no listeners every path passes.
     */
    private static boolean isMatchFilterRules(String destPath) {
        for (FileFilterListener listener : KwaiLog.getFileFilterListeners()) {
            if (!listener.canUpload(destPath)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first endpoint is used and it must be non-empty. In debug mode HTTPS is turned off
     * for the uploader.
     */
    private static boolean setupKsUploaderNetEnv(LogStartResponse response) {
        if (response.httpEndpointList == null || response.httpEndpointList.isEmpty()
                || TextUtils.isEmpty(response.httpEndpointList.get(0))) {
            return false;
        }
        KSUploaderKitNetManager.setOnlineServerAddress(response.httpEndpointList.get(0));
        if (Azeroth.get().isDebugMode()) {
            KSUploaderKitNetManager.setUseHttps(false);
        }

        return true;
    }

    /**
     * Returns null when destPath does not exist or zipping fails, so the caller skips that path.
     */
    private static File getZipFile(String destPath, String md5Digest) {
        File zipFile = null;
        if (new File(destPath).exists()) {
            File zipFolder = LogReportConfigManager.getInstance().getZipCustomFile(md5Digest);
            if (ZipUtils.zip(new File(destPath), zipFolder)) {
                zipFile = zipFolder;
            }
        }
        return zipFile;
    }

    /**
     * Side effect: sets the shared uploading flag, which makes doUpload reject new requests as
     * busy. The event carries a property copy whose file is the zip.
     */
    private static KwaiUploadEvent getUploadEventProps(KwaiUploadProperty property, File zipFile) {
        //防止多个模块同时上传日志
        LogReportConfigManager.getInstance().setUploadingLog(true);
        return new KwaiUploadEvent.Builder()
                .setUploadStatus(KwaiUploadStatus.STATUS_DO_UPLOAD)
                .setUploadProps(property.getBuilder().setFile(zipFile).build())
                .build();
    }

    /**
     * True when wifi limiting is off, wifi is connected, the active network type is 4, or the file
     * is under the no-limit size. Example: limiting on, another network, a 10 MB threshold: a 5 MB
     * zip passes, a 12 MB zip fails.
     */
    private static boolean networkAllow(Context context, long size) {
        return !Nets.isWifiLimited() || NetworkUtils.isWIFIConnected(context) ||
                NetworkUtils.getActiveNetworkType(context) == 4 ||
                size < LogReportConfigManager.getInstance().getUploadSpeedNoLimitByFileSize();
    }

    /**
     * Stores 1 and the given text under the failure keys; cleanFail writes 0 and null to the same
     * keys.
     */
    private static void recordFail(Context context, String tr) {
        SharedPreferencesUtil.saveInt(context, LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 1);
        SharedPreferencesUtil.saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, tr);
    }

    private static void cleanFail(Context context) {
        SharedPreferencesUtil.saveInt(context, LogReportConfigManager.KEY_NEED_UPLOAD_LOG, 0);
        SharedPreferencesUtil.saveString(context, LogReportConfigManager.KEY_FAILED_EXTRA_INFO, null);
    }

    /**
     * Package-private wrapper giving same-package code access to networkAllow.
     */
    boolean testNetworkAllow(Context context, long size) {
        return networkAllow(context, size);
    }
}
