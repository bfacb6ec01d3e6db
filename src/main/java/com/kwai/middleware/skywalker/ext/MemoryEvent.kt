/*
 * Holds memory statistics of the process for JSON, with the Gson key of each field named
 * explicitly. MemoryEvent groups nine MemoryStat objects, one per memory category; its fields are
 * fixed but each stat's values are mutable.
 */
package com.kwai.middleware.skywalker.ext

import com.google.gson.annotations.SerializedName

/**
 * Running statistics of one memory figure, in KB (see [analysis]).
 */
class MemoryStat {
    @SerializedName("start")
    var start: Int = 0
    @SerializedName("count")
    var count: Int = 0
    /**
     * With no samples, min serializes as Int.MAX_VALUE and max as Int.MIN_VALUE.
     */
    @SerializedName("min")
    var min: Int = Int.MAX_VALUE
    @SerializedName("max")
    var max: Int = Int.MIN_VALUE
    @SerializedName("end")
    var end: Int = 0
    @SerializedName("total")
    var total: Int = 0
    @SerializedName("avg")
    var avg: Int = 0
}

/**
 * The process's memory by category, filled by [analysis].
 */
class MemoryEvent {
    /**
     * Each category holds its own stat object, created with the event.
     */
    @SerializedName("javaHeap")
    val javaHeapStat = MemoryStat()
    @SerializedName("nativeHeap")
    val nativeHeapStat = MemoryStat()
    @SerializedName("code")
    val codeSizeStat = MemoryStat()
    @SerializedName("stack")
    val stackStat = MemoryStat()
    @SerializedName("graphics")
    val graphicsStat = MemoryStat()
    @SerializedName("privateOther")
    val privateOtherStat = MemoryStat()
    @SerializedName("system")
    val systemStat = MemoryStat()
    @SerializedName("totalPss")
    val totalPssStat = MemoryStat()
    @SerializedName("totalSwap")
    val totalSwapStat = MemoryStat()
}
