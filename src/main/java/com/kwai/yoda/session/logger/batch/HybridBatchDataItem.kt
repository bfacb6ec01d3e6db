/*
 * Gson-serialized batch record that adds the trigger source and the task fields to the shared
 * hybrid data item; the SerializedName on each property fixes its JSON key.
 */
package com.kwai.yoda.session.logger.batch

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.session.logger.HybridDataItem

open class HybridBatchDataItem : HybridDataItem() {

    // 事件触发来源:H5/NATIVE
    @field:SerializedName("event_trigger_source")
    var eventTriggerSource: String? = null

    // 是否是任务类型
    @field:SerializedName("is_task_event")
    var taskEvent: Boolean? = null

    // 任务id
    @field:SerializedName("task_identifier")
    var taskIdentifier: String? = null

    // 任务状态
    @field:SerializedName("task_status")
    var taskStatus: String? = null
}
