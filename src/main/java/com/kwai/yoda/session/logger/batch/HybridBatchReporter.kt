/*
 * Turns a session's buffered batch records into one custom batch event and reports it.
 * reportBatchMessage gets the logger from the message and stops if the buffer is empty. It then
 * builds and reports the event, and clears the buffer whether the report succeeded, threw or sent
 * nothing. The event object belongs to the session logger and is filled in place, so the values
 * set here stay on it for the next batch.
 */
package com.kwai.yoda.session.logger.batch

import com.kuaishou.protobuf.log.event.custom.nano.HybridStatEvent
import com.kwai.middleware.skywalker.ext.addAllIfExist
import com.kwai.yoda.session.logger.Reporter
import com.kwai.yoda.session.logger.SessionLogger
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.YodaLogUtil
import java.util.Locale

class HybridBatchReporter : Reporter() {
    companion object {
        private const val TAG = "HybridBatchReporter"

        fun reportBatchMessage(batchMessage: SessionBatchMessage?) {
            batchMessage ?: return
            YodaLogUtil.i(TAG, "--- reportBatchMessage, batchMessage:${batchMessage.triggerFrom} ")
            val sessionLogger = batchMessage.sessionLogger ?: return
            val batchDataMap = sessionLogger.sessionBatchManager.batchDataMap.takeIf { it.isNotEmpty() } ?: return
            try {
                batchDataMap.reportBatchPbMessage(
                    batchMessage.triggerEventName,
                    batchMessage.triggerFrom,
                    sessionLogger
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            sessionLogger.sessionBatchManager.batchDataMap.clear()
        }

        private fun Map<String, MutableList<HybridBatchDataItem>>.reportBatchPbMessage(
            triggerEventName: String?,
            triggerFrom: String?,
            sessionLogger: SessionLogger
        ) {
            // Missing URL packages and client extras are copied from the session's load event, so
            // a value already set on the batch event is kept.
            val customEvent: HybridStatEvent.HybridCustomBatchEvent = sessionLogger.hybridCustomBatchEvent
            if (customEvent.urlPackage == null) {
                customEvent.urlPackage = sessionLogger.hybridLoadStatEvent.urlPackage
            }
            if (customEvent.referUrlPackage == null) {
                customEvent.referUrlPackage = sessionLogger.hybridLoadStatEvent.referUrlPackage
            }
            if (customEvent.clientExtraAttr.isNullOrEmpty()) {
                customEvent.clientExtraAttr = sessionLogger.hybridLoadStatEvent.clientExtraAttr ?: ""
            }

            // Only the H5 and NATIVE keys are counted. If both are absent or empty, the method
            // returns before anything is serialized or reported.
            customEvent.h5TriggerCount = this["H5"]?.size ?: 0
            customEvent.nativeTriggerCount = this["NATIVE"]?.size ?: 0
            if (customEvent.h5TriggerCount + customEvent.nativeTriggerCount == 0) {
                YodaLogUtil.i(TAG, "--- reportBatchMessage, size 0")
                return
            }

            val batchDataList = mutableListOf<HybridBatchDataItem>()
            // The lists under every key are merged in map order into one JSON array.
            values.forEach {
                batchDataList.addAllIfExist(it)
            }
            customEvent.data = GsonUtil.toJson(batchDataList)

            // A null taskEvent counts as not a task.
            customEvent.taskEventCount = batchDataList.filter { it.taskEvent == true }.size

            // A null name becomes an empty string; any other name is upper-cased with the default
            // locale, so "click" becomes "CLICK".
            customEvent.triggerEventName = triggerEventName?.uppercase(Locale.getDefault()) ?: ""
            customEvent.triggerFrom = triggerFrom
            YodaLogUtil.i(
                TAG,
                "--- reportBatchMessage, batchMessage, " +
                        "triggerFrom:${triggerFrom}, " +
                        "triggerEventName:${triggerEventName}, " +
                        "taskEventCount:${customEvent.taskEventCount}, " +
                        "h5TriggerCount:${customEvent.h5TriggerCount}, " +
                        "nativeTriggerCount:${customEvent.nativeTriggerCount} "
            )

            reportHybridEvent(customEvent, "YodaSDKSupplement", "hybrid_batch_stat_event")
        }
    }
}
