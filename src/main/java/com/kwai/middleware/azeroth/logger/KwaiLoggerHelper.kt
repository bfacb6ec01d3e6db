/*
 * Wraps Azeroth2.logger for one SDK, stamping every custom stat and exception event with that
 * sdkName and a fixed empty subBiz. When the logger is null, events are dropped.
 */
package com.kwai.middleware.azeroth.logger

import com.kwai.middleware.azeroth.Azeroth2

public class KwaiLoggerHelper(@JvmField val sdkName: String) {

    @JvmField
    val subBiz = ""

    /**
     * 子业务或不同场景需单独区分的事件
     */
    public fun addCustomStatEvent(key: String, value: String?) {
        Azeroth2.logger?.addCustomStatEvent(CustomStatEvent
            .builder()
            .commonParams(
                CommonParams
                    .builder()
                    .sdkName(sdkName)
                    .subBiz(subBiz)
                    .build()
            )
            .key(key)
            .value(value)
            .build())
    }

    /**
     * 统计SDK初始化耗时
     */
    public fun logSdkInitDuration(sdkName: String, duration: Long) {
        // In the event key, the sdkName parameter is used. The event's common params still carry
        // the instance's sdkName property.
        if (!sdkName.isNullOrEmpty() && duration > 0) {
            // For example, sdkName "push" with duration 120 gives the key "sdk_init_duration_push"
            // and the value "120". A duration of zero or less records nothing.
            addCustomStatEvent("sdk_init_duration_$sdkName", duration.toString())
        }
    }

    /**
     *  记录异常事件
     */
    public fun addExceptionEvent(throwable: Throwable) {
        Azeroth2.logger?.addExceptionEvent(sdkName, subBiz, throwable)
    }

    public fun logMethodDuration(method: String, duration: Long) {
        // An empty method name or a non-positive duration is skipped. Otherwise, method "load"
        // with duration 5 gives the key "method_duration_load".
        if (!method.isNullOrEmpty() && duration > 0) {
            addCustomStatEvent("method_duration_$method", duration.toString())
        }
    }

}
