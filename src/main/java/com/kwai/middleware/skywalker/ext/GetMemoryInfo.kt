/*
 * Samples this process's memory breakdown and folds the named summary values into running
 * statistics. getMemoryEvent returns null below API 23 (M); otherwise it builds a MemoryEvent and
 * feeds it one snapshot. getMemoryInfo uses Debug.getMemoryInfo above API 28 and, on 23 to 28,
 * first asks ActivityManager for this pid, falling back to Debug. Each MemoryStat then updates
 * start, end, min, max, total, count and an integer average one sample at a time.
 */
package com.kwai.middleware.skywalker.ext

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import kotlin.math.max
import kotlin.math.min

/**
 * 获取内存状态
 */
fun getMemoryEvent(context: Context): MemoryEvent? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return null
    }
    return MemoryEvent().apply {
        analysis(getMemoryInfo(context))
    }
}

fun getMemoryInfo(context: Context): Debug.MemoryInfo {
    // On 23 to 28, Debug is used when the ActivityManager cast fails or getProcessMemoryInfo gives
    // null or an empty array.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        // 9.0以上
        return getMemoryInfoByDebug()
    } else {
        // 6.0~9.0
        return getMemoryInfoByProcess(context) ?: getMemoryInfoByDebug()
    }
}

private fun getMemoryInfoByProcess(context: Context): Debug.MemoryInfo? {
    return (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        ?.firstOrNull()
}

private fun getMemoryInfoByDebug(): Debug.MemoryInfo {
    return Debug.MemoryInfo().apply {
        Debug.getMemoryInfo(this)
    }
}

/**
 * Each stat gets exactly one sample per call. The keys go through Debug.MemoryInfo.getMemoryStat,
 * which only exists from API 23, matching the guard in getMemoryEvent.
 */
fun MemoryEvent.analysis(memoryInfo: Debug.MemoryInfo) {
    // java heap
    javaHeapStat.analysis(getMemoryValue(memoryInfo, "summary.java-heap"))
    // native heap
    nativeHeapStat.analysis(getMemoryValue(memoryInfo, "summary.native-heap"))
    // code
    codeSizeStat.analysis(getMemoryValue(memoryInfo, "summary.code"))
    // stack: 线程占用内存
    stackStat.analysis(getMemoryValue(memoryInfo, "summary.stack"))
    // 图形内存
    graphicsStat.analysis(getMemoryValue(memoryInfo, "summary.graphics"))
    // private other
    privateOtherStat.analysis(
        getMemoryValue(memoryInfo, "summary.private-other")
    )
    // system
    systemStat.analysis(getMemoryValue(memoryInfo, "summary.system"))
    // summary_total_pss
    totalPssStat.analysis(getMemoryValue(memoryInfo, "summary.total-pss"))
    // summary_total_swap
    totalSwapStat.analysis(getMemoryValue(memoryInfo, "summary.total-swap"))
}

private fun getMemoryValue(memoryInfo: Debug.MemoryInfo, name: String): Int {
    // A null stat, text that toInt cannot parse, or any other exception all become 0, so that
    // sample is still counted and pulls the average down.
    return runCatching { memoryInfo.getMemoryStat(name)?.toInt() ?: 0 }.getOrElse {
        it.printStackTrace()
        0
    }
}

/**
 * The first sample also sets start, so a stat must not be reused across sessions without its count
 * being reset.
 */
fun MemoryStat.analysis(current: Int) {
    if (count == 0) {
        // 首次统计，记录起始值
        start = current
    }
    count++
    min = min(min, current)
    max = max(max, current)
    end = current
    total += current
    // Integer division truncates: samples 10 and 11 give total 21, count 2, avg 10.
    avg = total / count
}
