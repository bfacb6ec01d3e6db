/*
 * Static entry point that sets up file logging, builds log records and uploads log files on
 * request. init stores the application context and config, wires the task dispatcher to
 * uploadTask, and prepares the file writers on a background thread. Log calls build a LogInfo and
 * hand it to LogPoet. Upload requests come from the dispatcher, the signal and push listeners, or
 * the public upload call, and all of them end in the synchronized private upload, which gates on
 * the main process, completed task ids and a shared uploading flag. Every path reads sContext and
 * sKwaiLogConfig, so init must run first.
 */
package com.kwai.logger;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.kwai.ObiwanConstants;
import com.kwai.chat.sdk.signal.KwaiSignalListener;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.logger.http.LogTaskManager;
import com.kwai.logger.http.ObiwanApiService;
import com.kwai.logger.internal.LogConstants;
import com.kwai.logger.internal.LogDispatcher;
import com.kwai.logger.internal.LogPoet;
import com.kwai.logger.model.KwaiUploadProperty;
import com.kwai.logger.model.LongChannelTask;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.model.StageConstants;
import com.kwai.logger.nativelog.KwaiLogNative;
import com.kwai.logger.upload.LogFileUploadTransfer;
import com.kwai.logger.upload.LogReportConfigManager;
import com.kwai.logger.upload.UploadEventHandler;
import com.kwai.logger.upload.UploadRequestParams;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.LogConfigUtils;
import com.kwai.logger.utils.PreConditions;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.SysUtils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.middleware.azeroth.utils.Utils;
import com.kwai.middleware.skywalker.utils.SystemUtils;
import com.kwai.obiwanio.FileTracerConfig;
import com.kwai.obiwanio.MyLog;
import com.kwai.obiwanio.TraceLevel;
import com.kwai.reporter.ReporterManager;
import com.kwai.video.ksuploaderkit.KSUploaderKitLog;
import com.kwai.video.ksuploaderkit.KSUploaderKitLogger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 *
 * KwaiLog日志工具类
 */

public final class KwaiLog {

  private static final String TAG = "KwaiLog";
  private static final String BIZ_NAME = "KwaiLog";
  /**
   * Signal action the long-connection listener registers for in registerReceiveByKlink.
   */
  private static final String ACTION_UPLOAD_V3 = "Push.Notifier.V3";//logger
  /**
   * Push command name; registerReceiveByPush registers it and the handler compares it with the
   * received command type.
   */
  private static final String ACTION_UPLOAD_V3_PUSH = "command.obiwan";//logger
  /**
   * Created lazily by initUploadHandler, and only in the main process.
   */
  private static UploadEventHandler mUploadEventHandler;//上传事件
  /**
   * Elapsed-realtime timestamp of the last signal-triggered upload; -1 until the first one, and
   * read only by the three-argument uploadAction throttle.
   */
  private static volatile long sLastUploadLogTime = -1;
  private static Context sContext;
  private static KwaiLogConfig sKwaiLogConfig;
  /**
   * Ten minutes in milliseconds; getUploadInterval uses it in debug mode instead of the configured
   * interval.
   */
  private static final long UPLOAD_INTERVAL = 10 * 60 * 1000;
  private static volatile Disposable sDisposable;
  /**
   * Filter listeners kept in registration order; duplicates are kept, and the live list is handed
   * out by getFileFilterListeners.
   */
  private static List<FileFilterListener> mFileFilterListeners = new ArrayList<>();

  private KwaiLog() {

  }

  /**
   * 初始化
   * 后续有需要可以初始化启动的地方.
   */
  public static void init(Context context, KwaiLogConfig config) {
    PreConditions.checkNotNull(config, LogConstants.ERR_NULL_CONFIG);
    PreConditions.checkNotNull(context, LogConstants.ERR_NULL_CONTEXT);
    long startTime = SystemClock.elapsedRealtime();
    // On null parameters the failure is reported with code 1 and init returns before any static
    // state is written, so sContext and sKwaiLogConfig stay as they were.
    if (config == null || context == null) {
      ReporterManager.get()
          .initErrReport(startTime, 1, "init params null");
      return;
    }
    try {
      // The application context is stored instead of the caller's context, so the static field
      // does not hold an Activity.
      sContext = context.getApplicationContext();
      sKwaiLogConfig = config;
      // Runs after both static fields are set, because the dispatcher listener it registers calls
      // uploadTask, which reads the context.
      initStartup();
      LogReportConfigManager.getInstance().setUploadFileSizeLimit(config.getFileUploadSize());
      LogReportConfigManager.getInstance().appendLogFileDir(context, config.getFileRootFolder());
      ObiwanApiService.get()
          .init(sKwaiLogConfig.getKpn(), sKwaiLogConfig.getSid());

      // Wrapper install, tracer config and MyLog/LogPoet setup run off the calling thread;
      // failures there are reported with code 3, separate from code 2 for the synchronous part.
      Async.execute(() -> {
        //初始化wrapper相关的动作;
        //1.
        initWrapper();
        //2.
        FileTracerConfig localConfig = LogConfigUtils.createFromKwaiConfig(sKwaiLogConfig);
        try {
          MyLog.init(localConfig);
          LogPoet.init(localConfig);
          if (!localConfig.getLogFileRootFolder().exists()) {
            localConfig.getLogFileRootFolder().mkdirs();
          }
        } catch (Exception e) {
          ReporterManager.get()
              .initErrReport(startTime, 3,
                  Log.getStackTraceString(e));
        } catch (StackOverflowError e) {
          ReporterManager.get()
              .initErrReport(startTime, 3,
                  Log.getStackTraceString(e));
        }
      });

      // Runs as soon as the background work is queued, so the reported time covers only the
      // synchronous part of init.
      ReporterManager.get().endInitReport(startTime);

    } catch (Exception e) {
      ReporterManager.get().initErrReport(startTime, 2,
          Log.getStackTraceString(e));
    }

  }

  /**
   * Not synchronized; registration and getFileFilterListeners share the same ArrayList without
   * locking.
   */
  public static void registerFilterRules(FileFilterListener fileFilterListener) {

    mFileFilterListeners.add(fileFilterListener);
  }

  public static List<FileFilterListener> getFileFilterListeners() {
    return mFileFilterListeners;
  }

  /**
   * 把我们的wrapper用到全局;
   * 所有用KwaiLog.外层的打印都会走我们wrapper了;
   */
  private static void initWrapper() {
    // After this, log calls made through Azeroth's logcat factory are routed through
    // ObiwanLogcatFactory.
    Azeroth.get().setKwaiLogcatFactory(new ObiwanLogcatFactory());
  }

  //注册上传
  private static void initUploadHandler() {
    // Outside the main process no handler is created and mUploadEventHandler stays null.
    if (!SystemUtils.isInMainProcess(getContext())) {
      return;
    }
    if (mUploadEventHandler == null) {
      mUploadEventHandler = UploadEventHandler.getInstance();
      mUploadEventHandler.init();
    }
  }

  /**
   * The signal payload is decoded with the platform default charset and parsed as LongChannelTask
   * JSON; a JSON null result skips the upload, and the task's extra data is passed on as the
   * folder argument of uploadAction.
   */
  private static void executeSignal(String uid, byte[] extra) {
    //转纯数据结构.
    LongChannelTask longChannelTask = CommonUtils.GSON.fromJson(new String(extra),
        LongChannelTask.class);
    if (longChannelTask != null) {
      uploadAction(longChannelTask.mTaskId, uid, longChannelTask.mExtraData);
    }

  }

  /**
   * Logs each received signal and moves the JSON parsing and upload off the delivering thread.
   */
  private static KwaiSignalListener sNotifierUploadListener = (fromUid, action, extra) -> {
    Log.e("notice_test",
        "onNoticeAccept = " + fromUid + ", action = " + action + ",extra = " + new String(extra));
    Async.execute(() -> executeSignal(fromUid, extra));
  };

  private static void initStartup() {
    // Each task the dispatcher emits is handed to uploadTask, and tasks delivered by
    // BaseConfigurator are appended to the same dispatcher.
    LogDispatcher.get().registerListener(task -> uploadTask(task));
    BaseConfigurator.init(LogDispatcher.get()::appendTask);
  }

  /**
   * 启用 kwai-ktp-android sdk debug 日志，便于排查问题，比如继承了 ktp debug 日志的某些外部 app 或者自定义 spi ，
   * 可以全面把 ktp Debug 类 log 打印出来进行定位分析
   */
  public static void setKtpDebugLogger() {
    KSUploaderKitLog.setLogLevel(3);
    // Routes each level of the uploader kit's logs into MyLog, so they end up in the same log
    // files.
    KSUploaderKitLog.setKSUploaderKitLogger(new KSUploaderKitLogger() {
      @Override
      public void v(String tag, String msg) {
        MyLog.v(tag, msg);
      }

      @Override
      public void d(String tag, String msg) {
        MyLog.d(tag, msg);
      }

      @Override
      public void i(String tag, String msg) {
        MyLog.i(tag, msg);
      }

      @Override
      public void w(String tag, String msg) {
        MyLog.w(tag, msg);
      }

      @Override
      public void e(String tag, String msg, Throwable throwable) {
        MyLog.e(tag, msg, throwable);
      }
    });
  }

  /**
   * 设置加密扩展类，对文件读取或写入数据加密
   */
  public static void setEncryptIOExtension(EncryptIOExtensions encryptIOExtensions) {
    KwaiLogExtensions.setEncryptIOExtension(encryptIOExtensions);
  }

  public static KwaiLogConfig getKwaiLogConfig() {
    return sKwaiLogConfig;
  }

  /**
   * Signals for a uid other than the configured one are dropped. The rest are throttled: with a
   * 600000 ms interval and a last upload at 1,000,000, a request at 1,500,000 gives 500,000, which
   * is not greater than 600000, so it is skipped. Starting from -1, the first request passes only
   * once elapsedRealtime is at least the interval.
   */
  private static void uploadAction(String taskId, String uid, String extraDir) {
    if (!TextUtils.equals(uid, sKwaiLogConfig.getUid())) {
      MyLog.e(TAG,
          " upload action with " + uid + "diverged from " + sKwaiLogConfig.getUid());
      return;
    }
    if (SystemClock.elapsedRealtime() - sLastUploadLogTime > getUploadInterval()) {
      upload(taskId, extraDir, new KwaiUploadLogListener(), StageConstants.ChannelType.LONG_LOG_RETRIEVE);
      // The timestamp is taken after upload() returns, whether or not upload() went ahead with the
      // upload.
      sLastUploadLogTime = SystemClock.elapsedRealtime();
      MyLog.e(TAG,
          " onUploadLog " + uid);
    } else {
      MyLog.e(TAG,
          " onUploadLog but cancel ,upload time is litter then 30 min");
    }
  }

  /**
   * Push-triggered uploads have no uid check and no throttle; the push task id is used as is, with
   * empty extra info.
   */
  private static void uploadAction(String taskId) {
    MyLog.d(TAG, "uploadLog  push channel, uid:" + sKwaiLogConfig.getUid());
    upload(taskId, "", new KwaiUploadLogListener(), "PUSH_LOG_RETRIEVE");
  }

  private static long getUploadInterval() {
    // Debug mode ignores the configured interval and uses the fixed ten minutes.
    if (Azeroth.get().isDebugMode()) {
      return UPLOAD_INTERVAL;
    }
    return sKwaiLogConfig.getUploadInterval();
  }

  private static void uploadTask(ObiwanConfig.Task task) {
    MyLog.d(TAG,
        "upload taks:" + task.taskId + ",current proc:" + SystemUtils.getProcessName(getContext()));
    // The dispatcher timer is paused while the upload runs and restarted from both callbacks. A
    // task that upload() would skip, because the process is not the main one or the task is
    // already in recent_tasks, returns here before the timer is paused.
    if (!SystemUtils.isInMainProcess(getContext()) || SharedPreferencesUtil.getStringSet(
        getContext(), SharedPreferencesUtil.RECENT_TASKS, new HashSet<>()).contains(task.taskId)) {
      return;
    }
    // Paused only after both gates above pass, so each pause is followed by a startTimer from one
    // of the two callbacks below.
    LogDispatcher.get().pauseTimer();//停止掉.
    ReporterManager.get().onUploadStart(task.taskId);
    upload(task.taskId, task.extraInfo, new KwaiUploadLogListener() {
      @Override
      public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        LogDispatcher.get().startTimer();//上传失败启动定时
        // Only failures are reported per task; onSuccess just restarts the timer.
        ReporterManager.get().uploadTaskErrReport(task.taskId, code, msg);
      }

      @Override
      public void onSuccess() {
        super.onSuccess();
        LogDispatcher.get().startTimer();//上传成功也启动定时；
      }
    }, StageConstants.ChannelType.SHORT_LOG_RETRIEVE);
  }

  /**
   * A task id is first requested from the server with the configured did, uid and token; only on
   * success does the upload start under that id. The wrapping listener forwards failure, success
   * and progress to innerListener when it is not null.
   */
  public static void upload(final String extraInfo, final KwaiUploadListener innerListener) {
    LogTaskManager.prepareTaskId(sKwaiLogConfig.getDid(), sKwaiLogConfig.getUid(),
        sKwaiLogConfig.getToken()).subscribe((String id) -> {
      MyLog.d("prepare task success:" + id);
      ReporterManager.get().onUploadStart(id);
      upload(id, TextUtils.emptyIfNull(extraInfo), new KwaiUploadLogListener() {
        @Override
        public void onFailure(int code, String msg) {
          super.onFailure(code, msg);
          if (innerListener != null) {
            innerListener.onFailure(code, msg);
          }
          ReporterManager.get().uploadTaskErrReport(id, code, msg);
        }

        @Override
        public void onSuccess() {
          super.onSuccess();
          if (innerListener != null) {
            innerListener.onSuccess();
          }
        }

        @Override
        public void onProgress(double progress) {
          if (innerListener != null) {
            innerListener.onProgress(progress);
          }
        }
      }, StageConstants.ChannelType.SHORT_LOG_RETRIEVE);
    }, (Throwable ex) -> {
      // The task id could not be prepared, so there is no id to report. The error is filed under
      // the default task id.
      notifyUploadFailure(innerListener, KwaiLogConstant.ERR_PREPARE_TASK_ID, "prepare task id fail");
      ReporterManager.get().uploadTaskErrReport(ReporterManager.TASK_ID_ERR,
          KwaiLogConstant.ERR_PREPARE_TASK_ID, "prepare task id fail");
      MyLog.e("prepare task id fail:", ex);
    });
  }

  private static synchronized void upload(String taskId, String extraInfo,
      KwaiUploadListener outterListener, String channelType) {
    // Runs before the process check; outside the main process it creates nothing and upload() then
    // returns.
    initUploadHandler();
    if (!SystemUtils.isInMainProcess(getContext())) {
      MyLog.e(TAG, "upload file must be main process, current is:" + SystemUtils
          .getProcessName(getContext()));
      return;
    }
    // Task ids in the recent_tasks preference set are treated as done and skipped without
    // notifying the listener.
    if (SharedPreferencesUtil.getStringSet(getContext(), SharedPreferencesUtil.RECENT_TASKS,
        new HashSet<>()).contains(taskId)) {
      MyLog.d(TAG,
          "this task has been completed :" + taskId);
      return;
    }
    // Shared flag from UploadEventHandler: if an upload is already running, this call fails with
    // FREQUENCE_EXCEED instead of waiting.
    if (!UploadEventHandler.isUploading().compareAndSet(false, true)) {
      notifyUploadFailure(outterListener, KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
          KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
      return;
    }
    if (checkInited()) {
      // The file upload and the START stage notification are issued from a background thread.
      Async.execute(() -> {
        LogFileUploadTransfer
            .doUpload(sContext, getUploadTaskProp(taskId, extraInfo, outterListener, channelType));
        LogTaskManager.notifyStage(taskId, sKwaiLogConfig.getDid(), StageConstants.StageType.START, channelType, extraInfo);
      });
    } else {
      notifyUploadFailure(outterListener, KwaiLogConstant.Error.NOT_INIT.getErrCode(),
          KwaiLogConstant.Error.NOT_INIT.getErrMsg());
    }
  }

  private static KwaiUploadProperty getUploadTaskProp(String taskId, String extraInfo,
      KwaiUploadListener outterListener, String channelType) {
    UploadRequestParams params = getUploadRequestParams(taskId, extraInfo);
    // With retries disabled, -1 is passed as the retry count; otherwise the count comes from
    // BaseConfigurator's current config.
    int retryTimes = ObiwanConstants.NEED_RETRY ? BaseConfigurator.getConfig().retryCount : -1;
    return new KwaiUploadProperty.Builder().setReqParams(params).setUploadListener(outterListener)
        .setRetryTimes(retryTimes).setChannelType(channelType).build();
  }

  private static UploadRequestParams getUploadRequestParams(String taskId, String extraInfo) {
    UploadRequestParams params = new UploadRequestParams();
    params.mUid = sKwaiLogConfig.getUid();
    // The folder uploaded is the one LogReportConfigManager reports at call time, not a folder
    // fixed at init.
    params.mFileFolder = LogReportConfigManager.getInstance().getCrurrentDir();
    params.mSid = sKwaiLogConfig.getSid();
    params.mToken = sKwaiLogConfig.getToken();
    params.mDid = sKwaiLogConfig.getDid();
    params.mSys = SysUtils.getSys();
    params.mDeviceMod = SysUtils.getDeviceMod();
    params.mAppVersion = SysUtils.getAppVersion(sContext);
    params.mTaskId = taskId;
    params.mExtraInfo = extraInfo;
    return params;
  }

  private static void notifyUploadFailure(KwaiUploadListener uploadListener, int errorCode,
      String errorMsg) {
    // A null listener means the failure is only dropped; otherwise onFailure is posted to the UI
    // thread rather than run on the caller's thread.
    if (uploadListener == null) {
      return;
    }
    Utils.runOnUiThread(() -> uploadListener.onFailure(errorCode, errorMsg));
  }

  private static LogInfo getThreadLocalLogInfo(String bizName, int level, String tag,
      String message, Object... args) {
    // Reuses the calling thread's LogInfo instead of allocating a new one; fields are overwritten
    // in place.
    LogInfo logInfoLocal = LogThreadLocal.getLogInfo();
    logInfoLocal.mBizName = bizName;
    logInfoLocal.mLevel = level;
    logInfoLocal.mTag = tag;
    logInfoLocal.mMessage = message;
    // Varargs are joined into mArgsStr only when at least one argument is given.
    if (args != null && args.length > 0) {
      logInfoLocal.mArgsStr = LogInfoUtil.getMessage(args);
    }
    return logInfoLocal;
  }

  private static LogInfo getThreadLocalLogInfo(String bizName, int level, String tag,
      String message, Throwable throwable) {
    LogInfo logInfoLocal = LogThreadLocal.getLogInfo();
    logInfoLocal.mBizName = bizName;
    logInfoLocal.mLevel = level;
    logInfoLocal.mTag = tag;
    logInfoLocal.mMessage = message;
    // The stack trace text goes into mArgsStr, the same field other overloads use for formatted
    // arguments.
    if (throwable != null) {
      logInfoLocal.mArgsStr = Log.getStackTraceString(throwable);
    }

    return logInfoLocal;
  }

  /**
   * VERBOSE log
   */
  @Deprecated
  public static void v(String tag, String message, Object... args) {
    vm(BIZ_NAME, tag, message, args);
  }


  /**
   * VERBOSE log(多业务模块隔绝支持)
   */
  public static void vm(String bizName, String tag, String message, Object... args) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.VERBOSE, tag, message, args));
  }

  /**
   * Debug log
   */
  @Deprecated
  public static void d(String tag, String message, Object... args) {
    dm(BIZ_NAME, tag, message, args);
  }

  /**
   * Debug log(多业务模块隔绝支持)
   */
  public static void dm(String bizName, String tag, String message, Object... args) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.DEBUG, tag, message, args));
  }

  /**
   * ERROR log
   */
  @Deprecated
  public static void e(String tag, String message, Object... args) {
    em(BIZ_NAME, tag, message, args);
  }

  /**
   * ERROR log(多业务模块隔绝支持)
   */
  public static void em(String bizName, String tag, String message, Object... args) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.ERROR, tag, message, args));
  }

  /**
   * ERROR log
   */
  @Deprecated
  public static void e(String tag, String message, Throwable e) {
    em(BIZ_NAME, tag, message, e);
  }

  /**
   * ERROR log(多业务模块隔绝支持)
   */
  public static void em(String bizName, String tag, String message, Throwable e) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.ERROR, tag, message, e));
  }

  /**
   * WARNING log
   */
  @Deprecated
  public static void w(String tag, String message, Object... args) {
    wm(BIZ_NAME, tag, message, args);
  }

  /**
   * WARNING log (多业务模块隔绝支持)
   */
  public static void wm(String bizName, String tag, String message, Object... args) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.WARN, tag, message, args));
  }

  /**
   * INFO log
   */
  @Deprecated
  public static void i(String tag, String message, Object... args) {
    im(BIZ_NAME, tag, message, args);
  }

  /**
   * INFO log(多业务模块隔绝支持)
   */
  public static void im(String bizName, String tag, String message, Object... args) {
    addLog(getLogInfoByConfig(bizName, TraceLevel.INFO, tag, message, args));
  }

  private static LogInfo getLogInfoByConfig(String bizName, int level, String tag, String message,
      Object... args) {
    // A missing config falls through to the allocating path, so logging before init still builds a
    // fresh LogInfo.
    if (sKwaiLogConfig != null && sKwaiLogConfig.getLogUseSyncMode()) {
      return getThreadLocalLogInfo(bizName, level, tag, message, args);
    }
    return getLogInfo(bizName, level, tag, message, args);
  }

  private static LogInfo getLogInfoByConfig(String bizName, int level, String tag, String message,
      Throwable throwable) {
    if (sKwaiLogConfig != null && sKwaiLogConfig.getLogUseSyncMode()) {
      return getThreadLocalLogInfo(bizName, level, tag, message, throwable);
    }
    return getLogInfo(bizName, level, tag, message, throwable);
  }

  public static void initNative(KwaiLogNative.SoLoader soLoader) {
    KwaiLogNative.init(soLoader);
  }

  public static long getAddLogFunctionPtr() {
    return KwaiLogNative.getAddLogFunctionPtr();
  }

  /**
   * 添加 log
   *
   * @param level   Log 级别，例如 Log.DEBUG ...
   * @param message Log message 信息
   * @param tag     Log tag
   * @deprecated 历史参数传递, 请使用新方法 addLogModule
   */
  @Deprecated
  public static void addLog(int level, String message, String tag, Object... args) {
    // Note the parameter order here is message before tag, while addLogModule swaps them back into
    // getLogInfo's tag-before-message order.
    addLogModule(BIZ_NAME, level, message, tag, args);
  }


  /**
   * 添加 log(多业务模块隔绝支持)
   *
   * @param moduleName 业务模块名称
   * @param level      Log 级别，例如 Log.DEBUG ..
   * @param message    Log message 信息
   * @param tag        Log tag
   * @param args       Log 参数
   */
  public static void addLogModule(String moduleName, int level, String message, String tag,
      Object... args) {
    // Always builds a fresh LogInfo, whatever the sync-mode setting.
    LogInfo logInfo = KwaiLog.getLogInfo(moduleName, level, tag, message, args);
    LogPoet.addLog(logInfo);
  }

  public static LogInfo getLogInfo(String bizName, int level, String tag, String message,
      Object... args) {
    // Fills time, level, tag, message and process/thread info first; the business name and
    // arguments are layered on top.
    LogInfo logInfo = KwaiLog.getLogInfo(level, message, tag);
    logInfo.mBizName = bizName;
    if (args != null && args.length > 0) {
      logInfo.mArgsStr = LogInfoUtil.getMessage(args);
    }
    return logInfo;
  }

  public static LogInfo getLogInfo(String bizName, int level, String tag, String message,
      Throwable throwable) {
    LogInfo logInfo = KwaiLog.getLogInfo(level, message, tag);
    logInfo.mBizName = bizName;
    if (throwable != null) {
      logInfo.mArgsStr = Log.getStackTraceString(throwable);
    }
    return logInfo;
  }

  public static LogInfo getLogInfo(int level, String message, String tag) {
    LogInfo logInfo = new LogInfo();
    //假如是异步的需要当前时间;
    logInfo.mCreateTime = System.currentTimeMillis();
    logInfo.mLevel = level;
    // Null tag or message is stored as an empty string.
    logInfo.mTag = TextUtils.emptyIfNull(tag);
    logInfo.mMessage = TextUtils.emptyIfNull(message);
    LogInfoUtil.attachProcessThreadInfo(logInfo);
    return logInfo;
  }

  /**
   * 添加 log
   */
  public static void addLog(LogInfo logInfo) {
    LogPoet.addLog(logInfo);
  }

  /**
   * Both fields are checked together; init sets them together in its try block.
   */
  private static boolean checkInited() {
    PreConditions.checkNotNull(sKwaiLogConfig, "please call init()");
    PreConditions.checkNotNull(sContext, "please call init()");
    return sKwaiLogConfig != null && sContext != null;
  }

  public static Context getContext() {
    return sContext;
  }

  public static void registerReceiveByKlink() {
    KwaiSignalManager.getInstance()
        .registerSignalListener(sNotifierUploadListener, ACTION_UPLOAD_V3);
  }

  public static void registerReceiveByPush() {
    // The handler returns true only for the obiwan command, leaving other command types to other
    // listeners.
    Azeroth.get().registerPushCommandListener(ACTION_UPLOAD_V3_PUSH,
        (commandType, pushTaskId) -> {
          if (commandType.equals(ACTION_UPLOAD_V3_PUSH)) {
            uploadAction(pushTaskId); //需要回传taskid;
            return true;
          }
          return false;
        });
  }

  public static void cleanLog() {
    // Passes the int array {0} to MyLog.cleanAllNonRetentionLogs.
    MyLog.cleanAllNonRetentionLogs(new int[]{0});
  }

}
