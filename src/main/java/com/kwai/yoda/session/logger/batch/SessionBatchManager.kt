/*
 * Buffers a session's batch records in a map from event type to list, and the map keeps the order
 * in which types first appear. It also tells callers when enough records have piled up to report.
 */
package com.kwai.yoda.session.logger.batch

import com.kwai.yoda.util.YodaLogUtil

class SessionBatchManager {
    companion object {
        private const val TAG = "SessionBatchManager"

        const val BATCH_MIN_COUNT = 10
    }

    // 按类型分组的批量事件，比如: bridge 和 bridge_api 事件
    val batchDataMap: MutableMap<String, MutableList<HybridBatchDataItem>> = LinkedHashMap()

    fun addBatchEventList(dataList: List<HybridBatchDataItem>?, triggerType: @BatchEventType String) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        // The list already stored for a type gets the new records appended; a new list is made
        // only for a type seen for the first time.
        val value: MutableList<HybridBatchDataItem> = batchDataMap[triggerType] ?: mutableListOf()
        value.addAll(dataList)
        batchDataMap[triggerType] = value
    }

    fun addBatchEvent(hybridBatchDataItem: HybridBatchDataItem, triggerType: @BatchEventType String) {
        val value: MutableList<HybridBatchDataItem> = batchDataMap[triggerType] ?: mutableListOf()
        value.add(hybridBatchDataItem)
        batchDataMap[triggerType] = value
    }

    /**
     * Sums the list sizes across all types. For example, 6 bridge records and 4 bridge_api records
     * give 10, which meets BATCH_MIN_COUNT.
     */
    fun isCountEnough(): Boolean {
        var count = 0
        batchDataMap.forEach { entry ->
            count += entry.value.size
        }
        YodaLogUtil.i(TAG, "isCountEnough, data size:${count}")
        return count >= BATCH_MIN_COUNT
    }
}
