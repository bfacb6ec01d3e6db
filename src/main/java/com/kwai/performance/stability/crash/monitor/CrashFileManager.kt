package com.kwai.performance.stability.crash.monitor

import com.kwai.apm.util.safeMkdir
import com.kwai.performance.monitor.base.MonitorManager
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * Folders of the crash monitor under the app's files dir: one dump folder per exception, the zips
 * waiting for upload, and a temp folder for files handed to listeners.
 */
object CrashFileManager {
  private const val ROOT_DIR = "crash_monitor"
  private val index = AtomicInteger()

  private val rootDir: File
    get() = File(MonitorManager.getApplication().filesDir, ROOT_DIR)

  @JvmStatic
  val tempDir: File
    get() = File(rootDir, "temp").safeMkdir()

  @JvmStatic
  fun getJavaCrashDir(): File = File(rootDir, "java_crash").safeMkdir()

  @JvmStatic
  fun getJavaCrashUploadDir(): File = File(rootDir, "java_crash_upload").safeMkdir()

  @JvmStatic
  fun getAnrDir(): File = File(rootDir, "anr").safeMkdir()

  @JvmStatic
  fun getAnrUploadDir(): File = File(rootDir, "anr_upload").safeMkdir()

  /**
   * A new dump folder named "<uuid>_<index>", the index counting the exceptions of this run.
   */
  @JvmStatic
  fun newJavaCrashDir(): File =
      File(getJavaCrashDir(), "${UUID.randomUUID()}_${index.incrementAndGet()}").safeMkdir()

  /**
   * Dump folders left from earlier runs.
   */
  @JvmStatic
  fun dumpDirs(parent: File): Array<File?> =
      (parent.listFiles { file -> file.isDirectory } ?: emptyArray<File>()).map { it }.toTypedArray()
}
