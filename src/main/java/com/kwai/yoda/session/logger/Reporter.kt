/*
 * Sends hybrid logging events to the Azeroth logger: reportHybridEvent logs the message,
 * serializes the nano protobuf to bytes and wraps it in a custom proto event whose common params
 * carry the SDK name and whose type is the log type. LogSDKName and LogType are source-only
 * annotations whose companion constants list the string values meant for those two parameters.
 */
package com.kwai.yoda.session.logger

import com.google.protobuf.nano.MessageNano
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.logger.CommonParams
import com.kwai.middleware.azeroth.logger.CustomProtoEvent
import com.kwai.yoda.util.YodaLogUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

open class Reporter {

    /**
     * 上报HybridEvent
     */
    companion object {
        fun reportHybridEvent(hybridEvent: MessageNano, @LogSDKName sdkName: String, @LogType logType: String) {
            YodaLogUtil.i(TAG, "--- reportHybridEvent, hybridEvent:$hybridEvent")
            Azeroth.get().logger.addCustomProtoEvent(CustomProtoEvent.builder()
                    .commonParams(CommonParams.builder().sdkName(sdkName).build())
                    .payload(MessageNano.toByteArray(hybridEvent))
                    .type(logType)
                    .build())
        }

        private const val TAG = "Reporter"
    }


    /**
     * Source retention drops the annotation at compile time, so it only documents the allowed
     * values and nothing checks them at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class LogSDKName {
        companion object {
            const val YODA_SDK = "YodaSDK"
            const val YODA_SDK_SUPPLEMENT = "YodaSDKSupplement"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class LogType {
        companion object {
            const val HYBRID_LOAD_STAT_EVENT = "hybrid_load_stat_event"
            const val HYBRID_CUSTOM_BATCH_EVENT = "hybrid_batch_stat_event"
        }
    }


}
