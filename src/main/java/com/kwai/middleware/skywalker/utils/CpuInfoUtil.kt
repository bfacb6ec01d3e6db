/*
 * Reads CPU facts for the device and the running process. Core count and max frequency come from
 * SystemUtils once and are cached under the object lock, while jiffy totals are parsed fresh from
 * /proc on each call. Both jiffy readers split a stat line on runs of whitespace, index fields by
 * the nested index constants, and return -1 when the line is missing, too short, mismatched or
 * unparsable.
 */
package com.kwai.middleware.skywalker.utils

import android.os.Build
import android.text.TextUtils
import java.io.File
import java.io.RandomAccessFile

object CpuInfoUtil {
  private const val CPU_PID_STAT_FILE = "/proc/self/stat"
  private const val CPU_TOTAL_STAT_FILE = "/proc/stat"

  object CpuTotalStatIndex {
    const val CPU = 0
    const val USER = 1
    const val NICE = 2
    const val SYSTEM = 3
    const val IDLE = 4
    const val IOWAIT = 5
    const val IRQ = 6
    const val SOFTIRQ = 7
  }

  object CpuPidStatIndex {
    /** pid	进程(包括轻量级进程，即线程)号	  */
    const val PID = 0

    /** utime	该任务在用户态运行的时间，单位：jiffies  */
    const val UTIME = 13

    /** stime	该任务在核心态运行的时间，单位：jiffies	  */
    const val STIME = 14

    /** cutime	所有已死线程在用户态运行的时间，单位：jiffies	  */
    const val CUTIME = 15

    /** cstime	所有已死在核心态运行的时间，单位：jiffies	  */
    const val CSTIME = 16
  }

  private var sCpuCoreCount: Int = 0
  private var sCpuMaxFreqInKHz: Int = 0

  /**
   * 获取CPU核心数
   */
  @Synchronized
  fun getCpuCoreCount(): Int {
    // Zero means not yet fetched, so a zero result from SystemUtils is requested again on the next
    // call.
    if (sCpuCoreCount == 0) {
      sCpuCoreCount = SystemUtils.getCpuCoreCount()
    }
    return sCpuCoreCount
  }

  /**
   * @return KHZ
   */
  @Synchronized
  fun getCpuMaxFreqInKHz(): Int {
    if (sCpuMaxFreqInKHz == 0) {
      sCpuMaxFreqInKHz = SystemUtils.getCpuMaxFreqInKHz()
    }

    return sCpuMaxFreqInKHz
  }

  fun getCpuTotalJiffies(): Long {
    // From Android O (API 26) on, the method returns -1 without opening /proc/stat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return -1L
    }
    return try {
      RandomAccessFile(CPU_TOTAL_STAT_FILE, "r").use {
        val readLine = it.readLine() ?: return@use -1L
        // 将多个空格按照一个splite
        val infos = readLine.split("\\s+".toRegex()).toTypedArray()
        // Needs at least 8 tokens and the aggregate label, e.g. "cpu 100 2 30 400 5 0 1" sums to
        // 538.
        if (infos.size > CpuTotalStatIndex.SOFTIRQ && infos[CpuTotalStatIndex.CPU] == "cpu") {
          infos[CpuTotalStatIndex.USER].toLong() + infos[CpuTotalStatIndex.NICE].toLong() + infos[CpuTotalStatIndex.SYSTEM].toLong() +
                  infos[CpuTotalStatIndex.IDLE].toLong() + infos[CpuTotalStatIndex.IOWAIT].toLong() + infos[CpuTotalStatIndex.IRQ].toLong() +
                  infos[CpuTotalStatIndex.SOFTIRQ].toLong()
        } else {
          -1L
        }
      }
    } catch (t: Throwable) {
      t.printStackTrace()
      -1L
    }
  }

  fun getCpuPidJiffies(pid: Int): Long {
    return try {
      File(CPU_PID_STAT_FILE).useLines {
        for (readLine in it) {
          val infos = readLine.split("\\s+".toRegex())
          // Needs at least 17 tokens, and the first token must equal the pid; since the file is
          // the caller's own stat, any other pid gives -1.
          if (infos.size > CpuPidStatIndex.CSTIME
            && TextUtils.equals(infos[CpuPidStatIndex.PID], pid.toString())
          ) {
            // This return exits the method from inside the inline useLines block, which still
            // closes the file.
            return infos[CpuPidStatIndex.UTIME].toLong() + infos[CpuPidStatIndex.STIME].toLong() +
                    infos[CpuPidStatIndex.CUTIME].toLong() + infos[CpuPidStatIndex.CSTIME].toLong()
          }
        }
        -1L
      }
    } catch (t: Throwable) {
      // Any I/O error or non-numeric field from toLong ends here and yields -1.
      t.printStackTrace()
      -1L
    }
  }
}
