/*
 * Gson shape of app-level performance figures: available and total memory, the app's MemoryEvent,
 * fps, and total and used CPU. PerfParams nests it under "app". Unset fields serialize as zero or
 * null.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName
import com.kwai.middleware.skywalker.ext.MemoryEvent

internal class AppPerfParams {
    @JvmField
    @field:SerializedName("availableMemory")
    var availableMemory: Long = 0

    @JvmField
    @field:SerializedName("totalMemory")
    var totalMemory: Long = 0

    @JvmField
    @field:SerializedName("appMemory")
    var appMemory: MemoryEvent? = null

    @JvmField
    @field:SerializedName("fps")
    var fps: Int = 0

    @JvmField
    @field:SerializedName("totalCpu")
    var totalCpu: Long = 0

    @JvmField
    @field:SerializedName("usedCpu")
    var usedCpu: Long = 0
}
