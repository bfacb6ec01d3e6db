/*
 * Maintains V8 code cache files for offline web packages on disk, in
 * filesDir/yoda_code_cache/<tag>/<hyId>/<version>, where each cache file keeps its JS file's path
 * relative to the offline package. init records the WebView core's cached-data version tag and its
 * support flag. Generation requests made before init are queued and replayed later by
 * executeDelayGenerateTask. generateCodeCache collects JS files on a worker scheduler and, on the
 * main thread, passes url/source/target triples to YodaKwService, while getCodeCacheFiles maps
 * cached files back to their URLs. Every directory lookup goes through getTagDir, which removes
 * folders belonging to other tags, and removeLruCache keeps total size under a cap by deleting the
 * least recently touched hyId folders.
 */
package com.kwai.yoda.cache.codecache

import android.util.Log
import com.kuaishou.webkit.extension.KsWebExtensionStatics
import com.kuaishou.webkit.extension.KsWebView
import com.kuaishou.webkit.internal.KsWebViewUtils
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.yoda.Yoda
import com.kwai.yoda.cache.YodaXConfig
import com.kwai.yoda.cache.codecache.model.CodeCacheInfo
import com.kwai.yoda.cache.codecache.service.YodaKwService
import com.kwai.yoda.offline.OfflinePackageHandler
import com.kwai.yoda.util.YodaLogUtil
import com.kwai.yoda.util.ext.isJsFile
import com.smile.gifmaker.thread.ElasticExecutorService
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

object YodaCodeCacheManager {
  const val TAG = "YodaCodeCache"
  private const val ROOT_FOLDER = "yoda_code_cache"
  private const val FOREGROUND_WORK_DELAY_S = 10L
  private const val BACKGROUND_WORK_DELAY_S = 5L
  /**
   * Ten minutes (10 * 60 * 1000 = 600,000 ms) is the shortest gap allowed between two background
   * runs in onBackground.
   */
  private const val BACKGROUND_WORK_INTERVAL_MS = 10L * 60 * 1000

  /**
   * Starts at 0, so the first onBackground call always passes the interval check.
   */
  private var mLastBackgroundTime = 0L

  // code cache less than 500 MB
  private const val MAX_STORAGE_CACHE_SIZE = 50L * 1024 * 1024 * 10

  /**
   * All disk scans, deletions and timers below run on this executor-backed scheduler, keeping file
   * I/O off the caller's thread.
   */
  private var mSchedulers: Scheduler = Schedulers.from(
    ElasticExecutorService.getElasticExecutor(ROOT_FOLDER, 0)
  )

  /**
   * Set at the start of init, even when init returns early, so generateCodeCache queues requests
   * only before the first init call.
   */
  @Volatile private var mHasInited = false
  /**
   * Holds a non-empty value once init succeeds; hasTag and every path helper depend on it.
   */
  @Volatile private var mCodeCacheTag: String? = null
  @Volatile private var mIsCodeCacheSupported: Boolean = false

  /**
   * Requests waiting for init; LazyCacheTaskParams has identity equality, so equal arguments still
   * make separate entries.
   */
  private val mDelayCodeCacheTask = CopyOnWriteArraySet<LazyCacheTaskParams>()

  /**
   * 该方法将会启动一次【异步】的清理过期的 code cache
   */
  @JvmStatic
  fun init(isKsWebView: Boolean) {
    YodaLogUtil.i(TAG, "init() called with: isKsWebView = $isKsWebView")
    mHasInited = true

    if (!isKsWebView) {
      YodaLogUtil.i(TAG, "init() is not ks webview")
      // Without KsWebView nothing would ever drain the queue, so it is dropped.
      mDelayCodeCacheTask.clear()
      return
    }

    // A repeated init after a successful one changes nothing.
    if (!mCodeCacheTag.isNullOrEmpty()) {
      YodaLogUtil.i(TAG, "init() has inited")
      return
    }

    val codeCacheTag = KsWebExtensionStatics.getV8CachedDataVersionTag()

    if (codeCacheTag.isNullOrEmpty()) {
      YodaLogUtil.i(TAG, "init() codeCacheTag is null or empty")
      mDelayCodeCacheTask.clear()
      return
    }

    YodaLogUtil.i(TAG, "init() called with: codeCacheTag = $codeCacheTag")
    // The tag is stored even when the core lacks support, so later calls pass hasTag and stop at
    // the support check instead.
    mIsCodeCacheSupported = KsWebView.isCompileJsAndGenCodeCacheSupported()
    mCodeCacheTag = codeCacheTag

    if (!mIsCodeCacheSupported) {
      YodaLogUtil.i(TAG, "init() not support code cache by WebView core")
      mDelayCodeCacheTask.clear()
      return
    }

    // LRU trimming runs before queued tasks replay, so new generation starts within the size cap.
    Single.fromCallable {
      // 清理过期的 code cache
      removeLruCache()
      executeDelayGenerateTask()
    }.subscribeOn(mSchedulers)
      .subscribe({
        YodaLogUtil.i(TAG, "init: removeLruCache succeed")
      }, { e -> YodaLogUtil.e(TAG, e) })
  }

  /**
   * 清理全部的 code cache
   */
  @JvmStatic
  fun clear() {
    YodaLogUtil.i(TAG, "clear() called")
    // Deletes the whole root folder, including caches of every tag, on the worker scheduler.
    Single.fromCallable {
      clearCodeCache()
    }.subscribeOn(mSchedulers)
      .subscribe({
        YodaLogUtil.i(TAG, "Code cache cleared.")
      }, { e ->
        YodaLogUtil.e(TAG, e)
      })
  }

  /**
   * 在低存储模式下的清理调用
   */
  @JvmStatic
  fun clearOnLowDiskMode() {
    YodaLogUtil.i(TAG, "clearOnLowDiskMode() called")
    if (!hasTag()) {
      YodaLogUtil.i(TAG, "clearOnLowDiskMode() tag is null")
      return
    }

    // Folders whose name is on this high-quality list survive the low-disk purge; every other hyId
    // folder under the current tag is cleared.
    val importantList: Array<String> = YodaXConfig.getHighQualityCodeCache()

    Observable.fromCallable {
      // 优质包不用做删除
      getTagDir().listFiles()?.toList()
    }
      .subscribeOn(mSchedulers)
      .flatMapIterable { it!! }
      .filter {
        !importantList.contains(it.name)
      }
      .map {
        YodaLogUtil.d(TAG, "clearOnLowDiskMode: clear hyId = ${it.name}")
        it.clear()
      }
      .subscribe({
        YodaLogUtil.i(TAG, "Code cache cleared.")
      }, { e ->
        YodaLogUtil.e(TAG, e)
      })
  }

  /**
   * 开始生成并缓存所有可缓存的 js 文件的 code cache。
   * 存储目录为 rootFolder/tag/hyId/version。
   */
  fun generateCodeCache(hyId: String, rootDir: String, version: Int) {
    YodaLogUtil.d(TAG, "generateCodeCache() called with: hyId = $hyId, rootDir = $rootDir, version = $version")
    if (!hasTag()) {
      YodaLogUtil.w(TAG, "generateCodeCache tag is null.")
      // After init has run, a request with no tag is dropped rather than queued.
      if (!mHasInited) {
        YodaLogUtil.w(TAG, "generateCodeCache() has not inited(), task will execute later.")
        mDelayCodeCacheTask.add(LazyCacheTaskParams(hyId, rootDir, version))
      }
      return
    }

    if (!mIsCodeCacheSupported) {
      YodaLogUtil.w(TAG, "Code cache generating is not supported by webview core.")
      // With KsWebView in use but without support, all cached data is deleted synchronously on the
      // calling thread.
      if (!KsWebViewUtils.useSysWebView()) {
        clearCodeCache()
      }

      return
    }

    if (!YodaXConfig.enableCodeCacheGenerate(hyId)) {
      YodaLogUtil.i(TAG, "generateCodeCache: code cache is disabled which hyId = $hyId")
      // A disabled hyId has its whole folder, every version included, removed asynchronously.
      Single.fromCallable {
        getPackageDir(hyId).clear()
      }
        .subscribeOn(mSchedulers)
        .subscribe({
          YodaLogUtil.i(TAG, "generateCodeCache: code cache removed which hyId = $hyId")
        }, { e -> YodaLogUtil.e(TAG, e) })
      return
    }

    if (Azeroth2.paramExtractor.isLowDiskMode()) {
      YodaLogUtil.d(TAG, "generateCodeCache: in low disk mode")
      // In low-disk mode only high-quality hyIds continue to generation.
      if (!YodaXConfig.getHighQualityCodeCache().contains(hyId)) {
        YodaLogUtil.d(TAG, "generateCodeCache: and hyId not in high quality list")
        return
      }
    }

    // 移除老的 code cache
    Single.fromCallable<List<File>> {
      // Runs on the worker: trims by LRU, then skips generation if this version folder already
      // holds at least one JS file.
      removeLruCache()

      val codeCacheDir = getCodeCacheDir(hyId, version)
      if (codeCacheDir.exists()) {
        if (codeCacheDir.isDirectory) {
          if (getAllJsFiles(codeCacheDir).isNotEmpty()) {
            YodaLogUtil.i(TAG, "Already has code cache of $hyId-$version")
            return@fromCallable emptyList()
          }
        } else {
          // A plain file sitting at the version folder's path is deleted so the folder can be
          // created later.
          codeCacheDir.delete()
        }
      }

      // The emitted list holds the source JS files; an empty list means nothing is sent to the
      // service.
      getAllJsFiles(File(rootDir))
    }
      .subscribeOn(mSchedulers)
      .observeOn(AzerothSchedulers.mainThread())
      .subscribe({
        if (it.isNotEmpty()) {
          startCodeCacheGenerateService(hyId, version, it)
        }
      }, { e -> YodaLogUtil.e(TAG, e) })
  }

  /**
   * 返回当前 hyId 对应的 version 的 js 文件对应的 code cache 文件。
   * @param hyId hyId
   * @param rootDir root dir
   * @param hyVersion version
   * key: url, value: file
   */
  @Throws(Exception::class)
  fun getCodeCacheFiles(
    hyId: String,
    rootDir: String,
    hyVersion: Int
  ): Map<String, File> {
    YodaLogUtil.i(
      TAG,
      "getCodeCacheList() called with: hyId = $hyId, rootDir = $rootDir, version = $hyVersion"
    )

    // Failures before init and after a failed init throw different messages; these exceptions are
    // thrown outside the try and are not wrapped.
    if (!hasTag()) {
      YodaLogUtil.w(TAG, "getCodeCacheFiles tag is null.")
      if (!mHasInited) {
        YodaLogUtil.w(TAG, "getCodeCacheFiles() has not inited()")
        throw IllegalStateException("has not inited.")
      }
      throw IllegalStateException("tag is null.")
    }

    if (!mIsCodeCacheSupported) {
      YodaLogUtil.w(TAG, "getCodeCacheFiles() Code cache generating is not supported by webview core.")
      if (!KsWebViewUtils.useSysWebView()) {
        clearCodeCache()
        throw IllegalStateException("kswebview not supported.")
      }

      throw IllegalStateException("system webview not supported.")
    }

    try {
      val allJsFiles: List<File> = getAllJsFiles(getCodeCacheDir(hyId, hyVersion))
      // Once the current version has cache files, every other version folder of this hyId is
      // deleted.
      if (allJsFiles.isNotEmpty()) {
        // Clear code cache of the other versions.
        clearExpiredCodeCache(hyId, hyVersion)
      }

      val pairs = allJsFiles.map { file ->
        YodaLogUtil.d(TAG, "getCodeCacheFiles: result item path = ${file.absolutePath}")
        // The key is the path after "yoda_code_cache/<tag>/<hyId>/<version>/", e.g.
        // ".../yoda_code_cache/T/app/3/a.com/x.js" gives "a.com/x.js"; a path without that prefix
        // gives "".
        val key = getUrlFromCacheFilePath(hyId, hyVersion, file.absolutePath)
        YodaLogUtil.d(TAG, "getCodeCacheFiles: result item key = $key")
        Pair(key, file)
      }

      // For duplicate keys toMap keeps the last file.
      val urlFileMap = pairs.toMap()

      val result = mutableMapOf<String, File>()
      // Empty keys come from paths outside the expected layout and are left out of the result.
      urlFileMap.forEach { (key, value) ->
        if (key.isNotEmpty()) {
          result[key] = value
        }
      }

      YodaLogUtil.d(TAG, "getCodeCacheFiles: result size = ${result.size}")

      // An empty result for an enabled hyId queues it again and drains the queue after 10 seconds,
      // outside the caller's work.
      if (result.isEmpty() && YodaXConfig.enableCodeCacheGenerate(hyId)) {
        YodaLogUtil.d(TAG, "getCodeCacheFiles: result is empty and hyId is on, generate again")
        mDelayCodeCacheTask.add(LazyCacheTaskParams(hyId, rootDir, hyVersion))
        Observable.timer(FOREGROUND_WORK_DELAY_S, TimeUnit.SECONDS)
          .subscribeOn(mSchedulers)
          .subscribe({
            executeDelayGenerateTask()
          }, { e -> YodaLogUtil.e(TAG, e) })
      }

      return result
    } catch (e: Exception) {
      YodaLogUtil.e(TAG, e)
      // Any exception from the lookup, including getTagDir's, reaches the caller as a
      // RuntimeException with the original as cause.
      throw RuntimeException("exception while get code cache", e)
    }
  }

  /**
   * 应用进入后台时调用
   */
  fun onBackground() {
    YodaLogUtil.d(TAG, "onBackground() called")
    if (!hasTag()) {
      YodaLogUtil.w(TAG, "onBackground Please call inited() first.")
      return
    }

    if (!mIsCodeCacheSupported) {
      YodaLogUtil.w(TAG, "onBackground Code cache generating is not supported by webview core.")
      return
    }

    // Example: a call 4 minutes after the last accepted one gives 240,000 ms, under 600,000, so it
    // returns.
    val interval = System.currentTimeMillis() - mLastBackgroundTime
    if (interval < BACKGROUND_WORK_INTERVAL_MS) {
      YodaLogUtil.d(TAG, "onBackground() less than min interval, min interval is $BACKGROUND_WORK_INTERVAL_MS ms, and now interval is $interval ms")
      return
    }

    // The timestamp is taken when work is scheduled, not when it finishes.
    mLastBackgroundTime = System.currentTimeMillis()
    // After 5 seconds this drains queued requests, then regenerates missing high-priority caches.
    Single.timer(BACKGROUND_WORK_DELAY_S, TimeUnit.SECONDS)
      .subscribeOn(mSchedulers)
      .subscribe({
        YodaLogUtil.d(TAG, "onBackground() start to work")
        executeDelayGenerateTask()
        checkImportantCodeCache()
      }, { e -> YodaLogUtil.d(TAG, "onBackground() error $e") })

    YodaLogUtil.d(TAG, "onBackground() start delay")
  }

  /**
   * 手动删除某个 hyId 的 code cache
   */
  fun dropCodeCache(hyId: String, version: Int? = null) {
    YodaLogUtil.d(TAG, "dropCodeCache() called with: hyId = $hyId, version = $version")
    if (!hasTag()) {
      YodaLogUtil.w(TAG, "Please call inited() first.")
      return
    }

    // Runs synchronously on the caller; a null version drops every version of the hyId, otherwise
    // only that version folder.
    if (version == null) {
      YodaLogUtil.d(TAG, "dropCodeCache: clear package dir")
      getPackageDir(hyId).clear()
    } else {
      YodaLogUtil.d(TAG, "dropCodeCache: clear package version dir")
      getCodeCacheDir(hyId, version).clear()
    }
  }

  /**
   * 检查是否有高优先级的 code cache 缺失，如果有，就重新生成它们。
   */
  internal fun checkImportantCodeCache() {
    YodaLogUtil.i(TAG, "checkImportantCodeCache() called")

    Observable
      .fromCallable {
        val importantList: Array<String> = YodaXConfig.getHighQualityCodeCache()
        // Reads offline package records for the important hyIds from the database to get each
        // one's current version.
        val importantPackageInfo = Yoda.get().getYodaStorage().getDatabase().getOfflinePackageMatchInfoDao().getInHyIds(importantList)
        YodaLogUtil.d(TAG, "checkImportantCodeCache: importantPackageInfo size = ${importantPackageInfo.size}")

        // A hyId counts as cached when its folder holds any JS file, whatever the version; a null
        // listing means every important package is regenerated.
        val cachedHyIdNames: List<String>? = getTagDir().listFiles()
          ?.filter {
            importantList.contains(it.name) && getAllJsFiles(it).isNotEmpty()
          }
          ?.map { it.name }
        if (cachedHyIdNames.isNullOrEmpty()) {
          importantPackageInfo
        } else {

          YodaLogUtil.d(TAG, "checkImportantCodeCache: cachedHyIdNames size = ${cachedHyIdNames.size}")
          importantPackageInfo.filter {
            !cachedHyIdNames.contains(it.hyId)
          }
        }
      }
      .subscribeOn(mSchedulers)
      .flatMapIterable {
        it
      }
      .map {
        // The source directory is the offline package folder of that hyId.
        LazyCacheTaskParams(it.hyId, OfflinePackageHandler.getPackageFileFolder(it.hyId).absolutePath, it.version)
      }
      .subscribe({ params ->
        Log.d(TAG, "checkImportantCodeCache: generateCodeCache ${params.hyId}")
        // Each request passes through all of generateCodeCache's checks again, including low-disk
        // and enable checks.
        generateCodeCache(params.hyId, params.rootDir, params.version)
      }, { e ->
        YodaLogUtil.e(TAG, "checkImportantCodeCache: $e")
      })
  }

  /**
   * 启动服务去生成 code cache
   */
  internal fun startCodeCacheGenerateService(hyId: String, version: Int, jsFiles: List<File>) {
    YodaLogUtil.d(TAG, "startCodeCacheGenerateService() called with: hyId = $hyId, version = $version, jsFiles size = ${jsFiles.size}")
    val codeCacheInfo = jsFiles.map { file ->
      val sourceLocation = getUrlFromOfflineFilePath(hyId, file.absolutePath)
      val url = if (sourceLocation.isNotEmpty()) "https://$sourceLocation" else ""
      // The version folder is created here so the service can write into it.
      val parentFile = getCodeCacheDir(hyId, version, true)

      val codeCacheLocation = "${File(parentFile, sourceLocation).absolutePath}"
      YodaLogUtil.d(TAG, "startCodeCacheGenerateService: sourceLocation = $sourceLocation, url = $url")
      CodeCacheInfo(url, file.absolutePath, codeCacheLocation)
    }.filter { it.url.isNotEmpty() }

    YodaLogUtil.i(TAG, "startCodeCacheGenerateService: ready to start service with ${codeCacheInfo.size} js files")
    if (codeCacheInfo.isNotEmpty()) {
      YodaKwService.start(Azeroth2.appContext, codeCacheInfo)
    }
  }

  private fun getUrlFromCacheFilePath(hyId: String, version: Int, path: String) : String {
    val prefix = "$ROOT_FOLDER/${this.mCodeCacheTag}/$hyId/$version/"
    return path.substringAfter(prefix, "")
  }

  private fun getUrlFromOfflineFilePath(hyId: String, path: String) : String {
    val prefix = "yoda_offline_package/$hyId/"
    return path.substringAfter(prefix, "")
  }

  /**
   * 递归找出目录下所有的 js file
   */
  internal fun getAllJsFiles(rootDir: File): List<File> {
    val result = mutableListOf<File>()
    // A missing directory, or a listing that returns null, gives an empty list.
    if (!rootDir.exists()) {
      YodaLogUtil.w(TAG, "getAllJsFiles: rootDir is not exists")
      return emptyList()
    }

    rootDir.listFiles()
      ?.forEach {
        if (it.isDirectory) {
          try {
            result.addAll(getAllJsFiles(it))
          } catch (e: StackOverflowError) {
            YodaLogUtil.e(TAG, e)
          }
        } else {
          if (it.isJsFile()) {
            YodaLogUtil.d(TAG, "getAllJsFiles() add js file ${it.absolutePath}")
            result.add(it)
          }
        }
      }

    return result
  }

  @Throws(SecurityException::class)
  private fun getCodeCacheDir(hyId: String, version: Int, makeSureExists: Boolean = false): File {
    val packageDir = getPackageDir(hyId)
    val codeCacheDir = File(packageDir, "$version")
    // Lookups only read; the version folder is created only when makeSureExists is true.
    if (makeSureExists && !codeCacheDir.exists()) {
      codeCacheDir.mkdirs()
    }

    return codeCacheDir
  }

  @Throws(SecurityException::class)
  internal fun getPackageDir(hyId: String): File {
    val packageDir = File(getTagDir(), hyId)
    if (!packageDir.exists()) {
      packageDir.mkdirs()
    }

    if (packageDir.exists()) {
      // Every lookup touches the folder's modification time, which removeLruCache sorts on, so
      // reads and writes both mark a hyId as recently used.
      packageDir.setLastModified(System.currentTimeMillis())
    }

    return packageDir
  }

  /**
   * 返回 rootFolder/tag
   */
  @Throws(SecurityException::class)
  internal fun getTagDir(): File {
    if (!hasTag()) {
      throw IllegalStateException("Please call inited() first.")
    }

    val rootFolder = getRootFolder()
    val tagDir = File(rootFolder, this.mCodeCacheTag!!)
    // A tag with no folder means a different V8 cache version, so the whole root is wiped before
    // the new tag folder is made.
    if (!tagDir.exists()) {
      clearCodeCache()
      tagDir.mkdirs()
    } else {
      // Otherwise directories for other tags are cleared; this scan runs on every call.
      rootFolder.listFiles()
        ?.filter { it.isDirectory && it.name != this.mCodeCacheTag!! }
        ?.forEach {
          it.clear()
        }
    }

    return tagDir
  }

  private fun getRootFolder(): File {
    val rootFolder = File(Azeroth2.appContext.filesDir, ROOT_FOLDER)
    if (!rootFolder.exists()) {
      rootFolder.mkdirs()
    }

    return rootFolder
  }

  /**
   * 简单地删除 rootFolder，不管旧的 tag。
   */
  internal fun clearCodeCache() {
    YodaLogUtil.i(TAG, "clearCodeCache() called")
    getRootFolder().clear()
  }

  /**
   * 清理 code cache using LRU
   */
  internal fun removeLruCache() {
    YodaLogUtil.i(TAG, "removeLruCache() called")

    val tagDir = getTagDir()
    val files = tagDir.listFiles()
    if (files.isNullOrEmpty()) {
      return
    }

    if (files.size > 1) {
      // Oldest modification time comes first, so the least recently touched hyIds are deleted
      // first.
      files.sortBy { // sort by recent used
        it.lastModified()
      }
    }

    var index = 0
    val size = files.size
    // 大于 500MB 进行清理
    while (index < size && tagDir.fileSize() > MAX_STORAGE_CACHE_SIZE) {
      YodaLogUtil.d(
        TAG,
        "removeLruCache: ${files[index].path}"
      )

      files[index].clear()
      index++
    }

    // The loop ended only because every folder had been removed.
    if (index == size) {
      YodaLogUtil.w(
        TAG,
        "removeLruCache: all code cache has been deleted"
      )
    }
  }

  private fun clearExpiredCodeCache(hyId: String, saveVersion: Int) {
    YodaLogUtil.d(TAG, "clearExpiredCodeCache() called with: hyId = $hyId, saveVersion = $saveVersion")
    // Only the directory named after saveVersion is kept; plain files in the package folder are
    // left alone.
    getPackageDir(hyId)
      .listFiles()
      ?.filter { it.isDirectory && it.name != "$saveVersion" }
      ?.forEach {
        it.clear()
      }
  }

  /**
   * Synchronized so concurrent drains from init, the retry timer and onBackground run one at a
   * time and do not replay the same snapshot twice.
   */
  @Synchronized
  internal fun executeDelayGenerateTask() {
    YodaLogUtil.i(TAG, "executeDelayGenerateTask() called")
    if (mDelayCodeCacheTask.isEmpty()) {
      YodaLogUtil.i(TAG, "executeDelayGenerateTask() task queue is empty")
      return
    }

    // Only this snapshot is removed afterwards, so requests added while it runs stay queued for
    // the next drain.
    val tasks = mDelayCodeCacheTask.toList()
    tasks.forEach {
      YodaLogUtil.d(TAG, "executeDelayGenerateTask: delay to generate code cache with hyId = ${it.hyId}")
      generateCodeCache(it.hyId, it.rootDir, it.version)
    }

    mDelayCodeCacheTask.removeAll(tasks)
  }

  private fun hasTag(): Boolean {
    // init only ever stores a non-empty tag, so a non-null check is enough.
    return mCodeCacheTag != null
  }

  /**
   * A plain class with identity equality, so the queue set cannot merge equal requests.
   */
  internal class LazyCacheTaskParams(val hyId: String, val rootDir: String, val version: Int)
}
