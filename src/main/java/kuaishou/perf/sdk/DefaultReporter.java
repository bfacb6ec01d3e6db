/*
 * Turns performance and failure callbacks from the monitoring SDK into log events. Block, activity
 * launch, switch status, battery and frame data are serialized to JSON and sent as custom stat
 * events keyed by a fixed type string. Hook failures, general errors and OOM reports go out as
 * exception events carrying a numeric type. Both paths tag the event with the same SDK name
 * through the Azeroth logger, and one shared instance is reached through getInstance.
 */
package kuaishou.perf.sdk;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;

import kuaishou.perf.env.IPerfLogger;

/**
 * 插桩SDK默认reporter，监控数据将上报到对应SDK定义的日志系统
 */
public final class DefaultReporter implements IPerfLogger {
    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs once, so every caller gets the same instance without explicit locking.
     */
    private static class DefaultReporterHolder {
        private static final DefaultReporter singleton = new DefaultReporter();
    }

    private DefaultReporter() {
    }

    final int HOOK_FAIL = -10;
    final int GENERAL_ERR = -11;

    /**
     * Shared by all serializing log methods; with HTML escaping disabled, characters such as < and
     * & stay literal in the JSON instead of becoming unicode escapes.
     */
    private static Gson RAW_GSON = new GsonBuilder().disableHtmlEscaping().create();


    /**
     * Nothing here or in the public log methods catches, so any exception raised by the logger
     * reaches the caller of the log method.
     */
    private void doUploadPerfEvent(String type, String message) throws IllegalStateException {
        String sdkName = "PerfSDK";
        Azeroth.get().getLogger()
                .addCustomStatEvent(CustomStatEvent.builder()
                        .commonParams(CommonParams.builder().sdkName(sdkName).build()).value(message).key(type)
                        .build());

    }

    private void doUploadExceptionEvent(String message, int type) throws IllegalStateException {
        String sdkName = "PerfSDK";
        Azeroth.get().getLogger()
                .addExceptionEvent(ExceptionEvent.builder()
                        .commonParams(CommonParams.builder().sdkName(sdkName).build()).message(message).type(type)
                        .build());
    }

    @Override
    public final void logMainThreadBlockEvent(ClientStat.MainThreadBlockEvent blockEvent) {
        this.doUploadPerfEvent("perf-block", RAW_GSON.toJson(blockEvent));
    }

    @Override
    public final void logBlockHookFailed(Exception exception) {
        this.doUploadExceptionEvent(Log.getStackTraceString(exception), HOOK_FAIL);
    }

    @Override
    public final void onThrowableError(String msg, Throwable throwable) {
        this.doUploadExceptionEvent(msg + ":" + Log.getStackTraceString(throwable), GENERAL_ERR);
    }

    @Override
    public final void logActivityLaunchEvent(ClientStat.ActivityLaunchEvent launchEvent) {
        this.doUploadPerfEvent("perf-activity", RAW_GSON.toJson(launchEvent));
    }

    @Override
    public final void logCustomEvent(String customType, String customMessage) {
        // Type and message are passed through unchanged, so the caller picks the key and must
        // supply an already formatted message.
        this.doUploadPerfEvent(customType, customMessage);
    }

    @Override
    public final void logPerformanceMonitoringStatus(ClientBase.PerformanceMonitoringStatus status) {
        this.doUploadPerfEvent("switch-stat", RAW_GSON.toJson(status));
    }

    @Override
    public final void logBatteryStatEvent(ClientStat.BatteryStatEvent batteryStatEvent) {
        this.doUploadPerfEvent("perf-battery", RAW_GSON.toJson(batteryStatEvent));
    }

    @Override
    public final void logFrameRateEvent(ClientStat.FrameRateStatEvent frameRateStatEvent) {
        this.doUploadPerfEvent("perf-frame", RAW_GSON.toJson(frameRateStatEvent));
    }

    @Override
    public void logOOMEvent(String oomHprofPath) {
        // The path string itself becomes the message; no file content is read or attached here.
        this.doUploadExceptionEvent(oomHprofPath, 7);
    }

    /**
     * Get current url package
     */
    @Override
    public ClientEvent.UrlPackage getCurrentUrl() {
        // A fresh, unpopulated package is built on every call; nothing here tracks the current
        // page.
        return new ClientEvent.UrlPackage();
    }

    public static DefaultReporter getInstance() {
        return DefaultReporter.DefaultReporterHolder.singleton;
    }
}
