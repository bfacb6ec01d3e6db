/*
 * Receives what the perf monitors report: OOM dump paths, monitoring status, activity launch,
 * frame rate, battery and main-thread block events, custom events and errors. It also supplies the
 * current page URL, and ContextManager hands out the instance through getPerfLogger.
 */
package kuaishou.perf.env;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

/**
 * perf sdk 全局 logger。
 */
public interface IPerfLogger {

    ClientEvent.UrlPackage getCurrentUrl();

    void logOOMEvent(String dumpPath);

    void logPerformanceMonitoringStatus(
            ClientBase.PerformanceMonitoringStatus performanceMonitoringStatus);

    void logActivityLaunchEvent(ClientStat.ActivityLaunchEvent activityLaunchEvent);

    void logFrameRateEvent(ClientStat.FrameRateStatEvent frameRateStatEvent);

    void logBatteryStatEvent(ClientStat.BatteryStatEvent batteryStatEvent);

    void logMainThreadBlockEvent(ClientStat.MainThreadBlockEvent mainThreadBlockEvent);

    void logCustomEvent(String handlerbackground, String throwable);

    void logBlockHookFailed(Exception e);

    void onThrowableError(String background, Throwable e);

    /**
     * By default this forwards both strings unchanged to logCustomEvent, so implementers that do
     * not override it see stat events as plain custom events.
     */
    default void logCustomStatEvent(String cmLog, String status) {
        logCustomEvent(cmLog, status);
    }
}
