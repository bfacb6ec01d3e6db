/*
 * Routes each log record to a file tracer. Records flagged for a separate file and carrying a
 * business name go to a per-business MMAPTracer; all others go to the shared one made in init(). A
 * per-business tracer is created on first use from a config with a file extension built from the
 * tag prefix and business name, then cached by name. Records arriving before init() are dropped.
 */
package com.kwai.logger.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.kwai.logger.LogInfo;
import com.kwai.logger.utils.LogConfigUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.obiwanio.FileTracerConfig;
import com.kwai.obiwanio.MyLog;
import com.kwai.obiwanio.Tracer;
import com.kwai.router.MMAPTracer;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LogService extends Service {

  public static final String TAG = "LogService";
  static FileTracerConfig sLogConfig;

  private static MMAPTracer sMMAPTracer;
  private static final Map<String, Tracer> sBizTracers = new HashMap<>(8);

  static void init(final FileTracerConfig logConfig) {
    // The tracer is made first: addLog takes logs once the config is set.
    sMMAPTracer = new MMAPTracer(logConfig.getLogLevel(), logConfig.enableFileTracer(),
        logConfig);
    sLogConfig = logConfig;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; returning null tells the system that no client can bind.
    return null;
  }

  public static void addLog(final LogInfo logInfo) {
    if (logInfo == null || sLogConfig == null) {
      return;
    }
    final Tracer tracer =
        loadBizTracer(logInfo);
    traceLog(tracer, logInfo);
  }


  private static void traceLog(Tracer tracer, LogInfo logInfo) {
    if (tracer == null) {
      MyLog.e(TAG, Log.getStackTraceString(new IllegalStateException(
          "sFileTracer == null???, current config=" + sLogConfig + "\n")));
      return;
    }
    tracer.trace(logInfo);
  }

  /**
   * Synchronized because sBizTracers is a plain HashMap that is read and filled only here and in
   * appendSubbizTracer(), so two threads can't create two tracers for one business.
   */
  private static synchronized Tracer loadBizTracer(final LogInfo logInfo) {

    if (logInfo.mIsSaveToSeparateFile && !TextUtils.isEmpty(logInfo.mBizName)) {
      final Tracer buffer = sBizTracers.get(logInfo.mBizName);
      if (buffer == null) {
        return appendSubbizTracer(logInfo.mBizName);
      } else {
        return buffer;
      }
    }
    return sMMAPTracer;
  }

  private static Tracer appendSubbizTracer(String bizName) {
    final FileTracerConfig config = new FileTracerConfig(sLogConfig);
    final String fileExt = LogConfigUtils.buildFileExt(config.getPreTag(), bizName);
    config.setFileExt(fileExt);
    MMAPTracer tracer = new MMAPTracer(config.getLogLevel(), config.enableFileTracer(),
        config);
    sBizTracers.put(bizName, tracer);
    return tracer;
  }
}
