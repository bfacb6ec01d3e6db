/*
 * Keeps offline web packages, keyed by hyId, installed under the app's files directory. It loads
 * saved match info into memory, asks the server which packages changed, turns each answer into
 * request info, then downloads a full or patch zip, unzips it and records new match info from the
 * package manifest. A request starts by posting UpdateOfflinePackageEvent; a throttled subscriber
 * calls innerUpdateOfflinePackage, whose response flows through handleUpdateResult and
 * handleInfoUpdate into handleNetRequestInfo. The two ConcurrentHashMaps, the listener list and
 * the composite disposable are shared by calls on the worker scheduler, the network scheduler and
 * the main thread. Storage must be set before the cache is loaded, and local packages are added
 * only after that load completes.
 */
package com.kwai.yoda.offline

import android.os.Build
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.leia.response.EmptyResponse
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileCount
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.middleware.skywalker.ext.read
import com.kwai.middleware.skywalker.utils.MD5Utils
import com.kwai.middleware.skywalker.utils.NetworkUtils
import com.kwai.middleware.skywalker.utils.SystemUtils
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaError
import com.kwai.yoda.YodaInitConfig
import com.kwai.yoda.api.YodaApiService
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.cache.codecache.YodaCodeCacheManager
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.offline.log.OfflinePackageConfigUpdateDimension
import com.kwai.yoda.offline.log.OfflinePackageLoadRecord
import com.kwai.yoda.offline.model.BaseOfflinePackageInfo
import com.kwai.yoda.offline.model.LocalOfflinePackageInfo
import com.kwai.yoda.offline.model.ManifestContentParam
import com.kwai.yoda.offline.model.NetOfflinePackageInfo
import com.kwai.yoda.offline.model.OfflinePackageResponse
import com.kwai.yoda.store.YodaStorage
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.YodaLogUtil
import com.smile.gifmaker.thread.ElasticExecutorService
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Main class for Offline Package
 */
open class OfflinePackageHandler(config: YodaInitConfig) {

  /**
   * Set by initStorage as the first init step; initCache and the remove and update helpers read
   * it, so it must be assigned before them.
   */
  protected lateinit var storage: YodaStorage
  /**
   * Holds every subscription made through autoDispose, so dispose() can cancel all pending work at
   * once.
   */
  private var mCompositeDisposable = CompositeDisposable()
  /**
   * Request info by hyId: what the server or a bundled local package says should be installed. Its
   * status field marks packages that are downloading.
   */
  protected val cachedRequestInfo = ConcurrentHashMap<String, OfflinePackageRequestInfoDB>()
  /**
   * Match info by hyId: what is installed on disk. It is filled from storage in initCache and
   * rewritten after each successful install.
   */
  protected val cachedMatchInfo = ConcurrentHashMap<String, OfflinePackageMatchInfoDB>()
  /**
   * Worker scheduler for all file, unzip and parse work in this class.
   */
  private var schedulers: Scheduler = Schedulers.from(
      ElasticExecutorService.getElasticExecutor("yoda_offline", 0))
  protected var listeners: MutableList<OfflinePackageHandlerListener> = CopyOnWriteArrayList()
  private val hybridRequestEnable: Boolean = config.hybridRequestEnable
  private val requestInterval: Long = config.requestConfigTimeInterval

  /**
   * Elapsed-realtime value at the start of the last request. It is volatile because worker threads
   * read it when they report load durations.
   */
  @Volatile
  protected var requestPackageInfoRealTime: Long = 0

  /**
   * Elapsed-realtime value of the last successful response. It stays 0 until the first success, so
   * the first request is never held back by requestInterval.
   */
  @Volatile
  protected var responsePackageInfoRealTime: Long = 0

  /**
   * Offline features need API 21 or newer. Public entry points return early on older devices, so
   * no event or cache work starts there.
   */
  private fun shouldUseOfflineFeature(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
  }

  /**
   * Order matters: storage must exist before initCache reads it. The event subscribers are also
   * registered before the cache load, whose completion may post the cold-start request event.
   */
  init {
    initStorage()
    initRequestEvent()
    initAppLifeEvent()
    initCache(config)
  }

  private fun initStorage() {
    storage = Yoda.get().yodaStorage
  }

  private fun initCache(config: YodaInitConfig) {
    if (!shouldUseOfflineFeature()) {
      return
    }
    // Loads every saved match record into cachedMatchInfo on the worker scheduler. A later record
    // with the same hyId overwrites an earlier one.
    val cacheDisposable = Observable.fromCallable {
      storage.allOfflinePackageMatchInfo.forEach {
        cachedMatchInfo[it.hyId] = it
      }
    }.subscribeOn(schedulers)
        .subscribe({
          YodaLogUtil.i("Add offline package request info to cache size-${cachedRequestInfo.size}.")
          YodaLogUtil.i(
              "Add offline package match info to cache size-${cachedMatchInfo.size}.")
        }, InitCacheErrorLogger, Action {
          // The completion block runs only after the whole cache is filled. Listeners learn that
          // the cache is ready before any package work starts.
          listeners.forEach {
            it.onCacheInit()
          }
          // Must come after the cache load, because addLocalOfflinePackage compares each local
          // version against cachedMatchInfo.
          addLocalOfflinePackage(config.localOfflinePackageInfoList)
          if (config.isColdStartRequest()) {
            YodaLogUtil.i("Yoda offline cold start request.")
            requestPackageInfo()
          }
        })
    autoDispose(cacheDisposable)
  }

  private fun initRequestEvent() {
    if (!shouldUseOfflineFeature()) {
      return
    }
    // throttleLast keeps only the last event in each 300 ms window, so a burst of
    // requestPackageInfo calls becomes one check. shouldRequestPackageInfo then applies the
    // minimum response interval.
    val requestEvent = MessageBus.toObservable(UpdateOfflinePackageEvent::class.java)
        .throttleLast(300, TimeUnit.MILLISECONDS)
        .subscribe({
          if (shouldRequestPackageInfo()) {
            this.innerUpdateOfflinePackage()
          }
        }, InitRequestEventErrorLogger)
    autoDispose(requestEvent)
  }

  private fun initAppLifeEvent() {
    if (!shouldUseOfflineFeature()) {
      return
    }
    val appLifeEvent = Azeroth2.registerAppLifeEvent()
        .subscribe({
          // Each move of the main process into the foreground asks for an update. The request
          // still passes through the throttle and the interval check.
          if (it.type == "ON_START" && SystemUtils.isInMainProcess(
                  Azeroth2.appContext)) {
            requestPackageInfo()
          }
        }, InitAppLifeEventErrorLogger)
    autoDispose(appLifeEvent)
  }

  val responseRealTime: Long
    get() = responsePackageInfoRealTime

  open fun clear() {
    // Runs on the worker scheduler: deletes the package files first, then empties both caches and
    // both storage tables.
    val clearDisposable = Observable.fromCallable {
      this.clearOfflinePackage()
      this.clearAllPackageInfo()
    }.subscribeOn(schedulers)
        .subscribe(ClearSuccessLogger, ClearErrorLogger)
    autoDispose(clearDisposable)
  }

  /**
   * Runs on the caller's thread. It drops the records and files of every package not marked
   * important. Removing entries while iterating is allowed because ConcurrentHashMap iterators are
   * weakly consistent.
   */
  open fun clearOnLowDisMode() {
    // Getting the zip file creates an empty one if missing, and clear then deletes it again.
    cachedMatchInfo.values.forEach {
      if (!it.isImportant) {
        removeAllInfo(it.hyId)
        getPackageFileFolder(it.hyId).clear()
        getPackageZipFile(it.hyId).clear()
      }
    }
  }

  fun clearOfflinePackage() {
    rootFolder.clear()
  }

  fun clearOfflinePackageZip() {
    packageZipFolder.clear()
  }

  /**
   * Dispose all disposables inner this handler
   */
  fun dispose() {
    // After this, autoDispose replaces the disposed container, so later work is still tracked.
    if (!mCompositeDisposable.isDisposed) {
      mCompositeDisposable.dispose()
    }
  }

  /**
   * Returns each entry under the root folder except the zip folder, keyed by directory name, with
   * its total size in bytes.
   */
  fun getOfflinePackageSizeMap(): Map<String, Long> {
    val fileSizeMap = mutableMapOf<String, Long>()
    val hyIdFiles = rootFolder.listFiles()
    hyIdFiles?.forEach {
      if (it.name != DIR_NAME_PACKAGE_ZIP) {
        fileSizeMap[it.name] = it.fileSize()
      }
    }
    return fileSizeMap
  }


  /**
   * Duplicate listeners are ignored. CopyOnWriteArrayList lets callbacks iterate safely while
   * another thread adds or removes a listener.
   */
  open fun addListener(listener: OfflinePackageHandlerListener) {
    if (listeners.contains(listener)) {
      return
    }
    listeners.add(listener)
  }

  open fun removeListener(listener: OfflinePackageHandlerListener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener)
    }
  }

  fun getAllRequestInfo(): List<OfflinePackageRequestInfoDB> {
    return cachedRequestInfo.values.toList()
  }

  fun getAllMatchInfo(): List<OfflinePackageMatchInfoDB> {
    return cachedMatchInfo.values.toList()
  }

  fun getRequestInfo(hyId: String): OfflinePackageRequestInfoDB? {
    return cachedRequestInfo[hyId]
  }

  fun getMatchInfo(hyId: String): OfflinePackageMatchInfoDB? {
    return cachedMatchInfo[hyId]
  }

  /**
   * Posts an event instead of requesting directly, so every caller goes through the throttle and
   * interval checks in initRequestEvent.
   */
  open fun requestPackageInfo() {
    if (!shouldUseOfflineFeature()) {
      return
    }
    YodaLogUtil.i("Offline package send update request event")
    MessageBus.post(UpdateOfflinePackageEvent())
  }


  fun addLocalOfflinePackage(info: LocalOfflinePackageInfo) {
    addLocalOfflinePackage(arrayListOf(info))
  }

  /**
   * An empty list, or an API level below 21, returns without subscribing.
   */
  fun addLocalOfflinePackage(infoList: List<LocalOfflinePackageInfo>) {
    if (!shouldUseOfflineFeature()) {
      return
    }
    if (infoList.isEmpty()) {
      return
    }
    // Each entry is handed to the worker scheduler, then the filter keeps only packages that are
    // not installed or are newer than the installed one. For example, with version 3 installed, a
    // local version 3 is skipped and version 4 is installed.
    val filterDisposable = Flowable.fromIterable(infoList)
        .parallel()
        .runOn(schedulers)
        .sequential()
        .filter {
          val currentMatchInfo = cachedMatchInfo[it.hyId]
          currentMatchInfo == null || currentMatchInfo.version < it.version
        }
        .map(AddLocalOfflinePackageMapper)
        .subscribe({
          // Each surviving entry, mapped by AddLocalOfflinePackageMapper into request info, is
          // unzipped and installed on its own subscription.
          handleLocalRequestInfo(it)
        }, AddLocalOfflinePackageErrorLogger)
    autoDispose(filterDisposable)
  }

  /**
   * Restarts every package whose pre-download rule allows the current Wi-Fi state. Each is marked
   * DOWNLOADING in the cache before its download chain starts.
   */
  fun handleNetworkChanged() {
    YodaLogUtil.i("Start to refresh package file because network changed")
    for ((_, value) in cachedRequestInfo) {
      if (!value.shouldPreDownload(isWifiConnected)) {
        YodaLogUtil.i("The package ${value.hyId} file do not refresh now.")
        continue
      }
      value.status = OfflinePackageStatus.DOWNLOADING.name
      cachedRequestInfo[value.hyId] = value
      handleNetRequestInfo(value)
    }
  }

  /**
   * Only ids that have request info and whose shouldLazyLoad rule passes are downloaded; unknown
   * ids are skipped.
   */
  fun handleLazyLoad(hyIds: List<String>) {
    YodaLogUtil.i("Start to refresh package file because network lazy load trigger")
    hyIds.forEach {
      val info = cachedRequestInfo[it]
      if (info != null && info.shouldLazyLoad()) {
        info.status = OfflinePackageStatus.DOWNLOADING.name
        cachedRequestInfo[info.hyId] = info
        handleNetRequestInfo(info)
      }
    }
  }

  /**
   * Runs after a server update has been applied. It uses the same pre-download rule as
   * handleNetworkChanged.
   */
  fun handleInfoUpdate() {
    YodaLogUtil.i("Start to refresh package file because info update")
    for ((_, value) in cachedRequestInfo) {
      if (!value.shouldPreDownload(isWifiConnected)) {
        YodaLogUtil.i("The package ${value.hyId} file do not refresh now.")
        continue
      }
      value.status = OfflinePackageStatus.DOWNLOADING.name
      cachedRequestInfo[value.hyId] = value
      handleNetRequestInfo(value)
    }
  }

  /**
   * Builds the list of installed packages to send to the server. A package whose files are gone
   * loses its match info and is reported as cleaned. Its request status is reset, unless it is
   * downloading, so a later trigger can fetch it again. Only valid packages are listed with their
   * version.
   */
  open fun getBasePackageInfo(report: Boolean = false): List<BaseOfflinePackageInfo> {
    val basePackageInfo = mutableListOf<BaseOfflinePackageInfo>()
    val records: ArrayList<OfflinePackageLoadRecord> = ArrayList()
    for ((key, value) in cachedMatchInfo) {
      if (!isPackageFileValid(key)) {
        YodaLogUtil.i("The ${key} package is invalid.")
        removeMatchInfo(key)
        val requestInfo = getRequestInfo(key)
        if (requestInfo != null && !requestInfo.isDownloading()) {
          requestInfo.resetStatus()
          updateRequestInfo(requestInfo)
        }
        YodaLogger.reportOfflinePackageLoadEventV2(OfflinePackageLoadRecord.createClean(value))
      } else {
        basePackageInfo.add(BaseOfflinePackageInfo(key, value.version))
        records.add(OfflinePackageLoadRecord.createAvailable(value))
      }
    }
    // With report set, one availability record per valid package is sent in a single batch.
    if (report) {
      YodaLogger.reportOfflinePackageAvailableV2(records)
    }
    return basePackageInfo
  }

  /**
   * A null or empty info list returns without posting the updated event or starting downloads.
   */
  fun handleUpdateResult(config: OfflinePackageResponse) {
    if (!shouldUseOfflineFeature()) {
      return
    }
    val infoList = config.infoList
    if (infoList.isNullOrEmpty()) {
      return
    }
    YodaLogUtil.i("Start to send offline package to handler.")
    // Each server entry is applied on the worker scheduler. If any update throws, the error logger
    // runs instead of the completion block, and no downloads start for that response.
    val updateDisposable = Flowable.fromIterable(infoList)
        .parallel()
        .runOn(schedulers)
        .map {
          updateRequestInfoFromNet(it)
          it
        }
        .sequential()
        .subscribe(HandleUpdateResultLogger, HandleUpdateResultErrorLogger, Action {
          // Completion posts a snapshot of all request info, then starts downloads for packages
          // the pre-download rule allows.
          MessageBus.post(OfflinePackageRequestInfoUpdatedEvent(
              cachedRequestInfo.values.toList()))
          YodaLogUtil.i("Update all offline package info over")
          handleInfoUpdate()
        })
    autoDispose(updateDisposable)
  }

  fun preloadMedia(webView: YodaBaseWebView?, cdnList: Array<String>,
      downloader: IKwaiDownloader) {
    if (!shouldUseOfflineFeature()) {
      return
    }
    val downloadListener = PreloadMediaDownloadListener(webView)
    // The downloader gets a copy of the URL array, so later changes by the caller do not reach it.
    downloader.preloadMedia(cdnList.copyOf(), PRELOAD_MEDIA_BIZ_TYPE, downloadListener)
  }

  /**
   * Example: with an interval of 60000 ms, a last response at 100000 and now at 150000, the gap of
   * 50000 is not greater than 60000, so no request is made.
   */
  fun shouldRequestPackageInfo(): Boolean {
    return hybridRequestEnable &&
        SystemClock.elapsedRealtime() - responsePackageInfoRealTime > requestInterval
  }

  protected open val isWifiConnected: Boolean
    get() = NetworkUtils.isWifiConnected(Azeroth2.appContext)

  /**
   * Stamps the request time, reads device flags on the caller's thread, builds the
   * installed-package list on the worker scheduler, and sends it as JSON. Results are delivered on
   * the main thread.
   */
  protected open fun innerUpdateOfflinePackage() {
    YodaLogUtil.i("Start to request offline package info.")

    requestPackageInfoRealTime = SystemClock.elapsedRealtime()

    val paramExtractor = Azeroth2.paramExtractor
    val isLowPhone = paramExtractor.isLowPhone()
    val isCrashFailOver = paramExtractor.isCrashFailOver()

    val updateConfigDisposable = Observable.fromCallable {
      getBasePackageInfo(true)
    }
        .subscribeOn(schedulers)
        .flatMap {
          // If serialization fails, an empty JSON array is sent, so the server sees no installed
          // packages rather than the request failing.
          val localOfflinePackageInfo = try {
            GsonUtil.toJson(it)
          } catch (e: Exception) {
            YodaLogUtil.e(e)
            "[]"
          }
          api.getOfflinePackageUpdate(isLowPhone, isCrashFailOver, localOfflinePackageInfo)
        }
        .subscribeOn(AzerothSchedulers.net())
        .observeOn(AzerothSchedulers.mainThread())
        .subscribeWith(object : AzerothApiObserver<OfflinePackageResponse>() {
          override fun onApiStart(d: Disposable) {
            listeners.forEach {
              it.onStartRequestNetInfo()
            }
          }

          override fun onApiSuccess(result: OfflinePackageResponse) {
            // Set only on success, so after a failure the next trigger is not held back by
            // requestInterval.
            responsePackageInfoRealTime = SystemClock.elapsedRealtime()
            YodaLogUtil.i("Request offline package info success.")
            handleUpdateResult(result)
            MessageBus.post(
                OfflinePackageResponseUpdatedEvent(
                    result))
          }

          override fun onApiFail(e: AzerothApiError) {
            YodaLogUtil.e(e)
          }
        })
    autoDispose(updateConfigDisposable.disposable)
  }

  protected open val api: YodaApiService
    get() = Yoda.get().yodaApi.api

  protected open val downloader: IKwaiDownloader?
    get() = Azeroth2.downloader

  /**
   * Applies one server entry in one of three ways. A deprecated package is cancelled, deleted and
   * reported as REMOVE. An unchanged one is reported as NO_CHANGE. A changed one replaces the
   * cached request info and is reported as SUCCESS.
   */
  private fun updateRequestInfoFromNet(info: NetOfflinePackageInfo) {
    YodaLogger.reportOfflinePackageConfigUpdateEventV2(
        OfflinePackageConfigUpdateDimension.createStartUpdate(info))
    val currentRequestInfo = cachedRequestInfo[info.hyId]
    val newRequestInfo = OfflinePackageRequestInfoDB.fromNet(info)
    if (newRequestInfo.isDeprecated()) {
      YodaLogUtil.i("The ${info.hyId} is deprecated.")

      // 正在下载，停止下载
      downloader?.apply {
        // Uses the URL of the cached request info, since the new deprecated entry may not carry
        // the URL of the running task. Only a positive task id is cancelled.
        val currentUrl = currentRequestInfo?.packageUrl ?: ""
        if (currentUrl.isNotEmpty()) {
          val taskId = getTaskId(currentRequestInfo?.packageUrl ?: "")
          if (taskId > 0) {
            cancel(taskId)
          }
        }
      }

      // Removes both records, the unzipped folder, the zip and the code cache, so nothing of this
      // hyId is served afterwards.
      removeAllInfo(info.hyId)
      getPackageFileFolder(info.hyId).clear()
      getPackageZipFile(info.hyId).clear()
      YodaCodeCacheManager.dropCodeCache(info.hyId)
      YodaLogger.reportOfflinePackageLoadEventV2(OfflinePackageLoadRecord.createRemove(newRequestInfo))
      YodaLogger.reportOfflinePackageConfigUpdateEventV2(OfflinePackageConfigUpdateDimension.createResultUpdate(
          info, "REMOVE"))
    } else if (!shouldUpdateRequestInfo(currentRequestInfo, newRequestInfo)) {
      YodaLogUtil.i("The ${info.hyId} should not updated.")
      YodaLogger.reportOfflinePackageConfigUpdateEventV2(OfflinePackageConfigUpdateDimension.createResultUpdate(
          info, "NO_CHANGE"))
    } else {
      // An immediate update drops the installed match info and files now, so the old version is no
      // longer served while the new one downloads.
      if (newRequestInfo.shouldUpdateImmediately()) {
        YodaLogUtil.i("The ${info.hyId} should update immediately.")
        removeMatchInfo(info.hyId)
        getPackageFileFolder(info.hyId).clear()
      }
      YodaLogUtil.i("The ${info.hyId} update request info.")
      updateRequestInfo(newRequestInfo)
      YodaLogger.reportOfflinePackageConfigUpdateEventV2(OfflinePackageConfigUpdateDimension.createResultUpdate(
          info, "SUCCESS"))
    }
  }

  /**
   * oldVersion is read before the download so the update event can report the old and new
   * versions; it is 0 when nothing was installed.
   */
  private fun handleNetRequestInfo(info: OfflinePackageRequestInfoDB) {
    YodaLogUtil.i("Start to handle net request info ${info.hyId}")
    val oldVersion = cachedMatchInfo[info.hyId]?.version ?: 0
    val downloadDisposable = Observable.just(info)
        .flatMap {
          // A package type other than 1 or 2 throws inside flatMap. That becomes an error and goes
          // to updateOnHandleFail.
          when (info.packageType) {
            // full package
            1 -> handleFullPackage(info)
            // patch package
            2 -> handlePatchPackage(info)
            else -> throw YodaError("PARAMETER_ERROR",
                "Unknown package type ${info.packageType}")
          }
        }
        .subscribeOn(schedulers)
        .subscribe({
          updateOnHandleSuccess(info, oldVersion, it)
        }, {
          updateOnHandleFail(info, it)
        })
    autoDispose(downloadDisposable)
  }

  /**
   * Same flow as handleNetRequestInfo, but the package comes from a bundled zip instead of a
   * download.
   */
  private fun handleLocalRequestInfo(info: OfflinePackageRequestInfoDB) {
    YodaLogUtil.i("Start to handle local request info")
    val oldVersion = cachedMatchInfo[info.hyId]?.version ?: 0
    val localDisposable = Observable.just(info)
        .flatMap {
          handleLocalPackage(it)
        }
        .subscribeOn(schedulers)
        .subscribe({
          updateOnHandleSuccess(info, oldVersion, it)
        }, {
          updateOnHandleFail(info, it)
        })
    autoDispose(localDisposable)
  }

  /**
   * isPatch is true only when a patch was applied without falling back to a full download.
   */
  private fun updateOnHandleSuccess(info: OfflinePackageRequestInfoDB,
      oldVersion: Int, isPatch: Boolean) {
    info.status = OfflinePackageStatus.DOWNLOADED.name
    updateRequestInfo(info)
    notifyOfflinePackageUpdate(info, oldVersion)
    // The reported size is that of the unzipped folder. The duration uses the last request and
    // response timestamps, not the timing of this download.
    YodaLogger.reportOfflinePackageLoadEventV2(OfflinePackageLoadRecord.createSuccess(info).apply {
      size = getPackageFileFolder(info.hyId).fileSize()
      this.isPatch = isPatch
      recordDuration(requestPackageInfoRealTime, responsePackageInfoRealTime)
    })
  }

  /**
   * Any non-YodaError is wrapped as UNKNOWN. Resetting the status lets a later network, lazy-load
   * or info-update trigger retry the package.
   */
  private fun updateOnHandleFail(info: OfflinePackageRequestInfoDB, e: Throwable) {
    val error = if (e is YodaError) {
      e
    } else {
      YodaError("UNKNOWN", cause = e)
    }
    info.resetStatus()
    updateRequestInfo(info)
    YodaLogger.reportOfflinePackageLoadEventV2(OfflinePackageLoadRecord.createError(error, info))
  }

  /**
   * Handle local offline package info.
   *
   * Start to unzip local offline package.
   * Unzip file from packages folder to hyId root folder.
   * Update currentMatchInfo in cache and DB.
   */
  private fun handleLocalPackage(info: OfflinePackageRequestInfoDB): Observable<Boolean> {
    // Emits false because a local install is never a patch.
    return unzipLocalPackageZip(info)
        .flatMap {
          loadMatchInfoFromRequestInfo(info, false)
        }.map {
          false
        }
  }

  /**
   * Handle net offline package info.
   *
   * Start to download full package.
   * Unzip file from packages folder to hyId root folder.
   * Update currentMatchInfo in cache and DB.
   */
  private fun handleFullPackage(info: OfflinePackageRequestInfoDB): Observable<Boolean> {
    return downloadFullPackage(info)
        .flatMap {
          unzipNetPackageZip(info)
        }.flatMap {
          loadMatchInfoFromRequestInfo(info, false)
        }.map {
          false
        }
  }

  /**
   * Handle net offline package info.
   *
   * Start to download patch package.
   * Unzip file from packages folder to hyId root folder.
   * Update currentMatchInfo in cache and DB.
   */
  private fun handlePatchPackage(info: OfflinePackageRequestInfoDB): Observable<Boolean> {
    // isPatchInstall is set to false when any step of the patch path fails. onErrorResumeNext then
    // falls back to a full download, and the result reports a full install.
    var isPatchInstall = true
    return downloadPatchPackage(info)
        .flatMap {
          patchPackageZip(info)
        }.onErrorResumeNext(Function<Throwable, ObservableSource<out File>> {
          isPatchInstall = false
          downloadFullPackage(info)
        }).flatMap {
          unzipNetPackageZip(info)
        }.flatMap {
          loadMatchInfoFromRequestInfo(info, isPatchInstall)
        }.map {
          isPatchInstall
        }
  }

  /**
   * The callable yields the target zip file, which is passed to downloadZipFile along with the
   * package URL and md5.
   */
  private fun downloadFullPackage(info: OfflinePackageRequestInfoDB): Observable<File> {
    YodaLogUtil.i("Start to download full package ${info.hyId}")
    return Observable.fromCallable(DownloadFullPackageCallable(info))
        .flatMap {
          downloadZipFile(info.packageUrl, it, info.md5, info)
              .observeOn(schedulers)
        }
  }

  /**
   * If info.patch is null, the !! inside flatMap throws. In handlePatchPackage that error leads to
   * the full-download fallback.
   */
  private fun downloadPatchPackage(info: OfflinePackageRequestInfoDB): Observable<File> {
    YodaLogUtil.i("Start to download patch package ${info.hyId}")
    return Observable.fromCallable(DownloadPatchPackageCallable(info))
        .observeOn(schedulers)
        .flatMap {
          downloadZipFile(it.patchPackageUrl, getPackageZipPatchFile(info.hyId),
              info.patch!!.md5, info)
        }
  }

  /**
   * Updates only the in-memory map and notifies listeners. updateMatchInfo, by contrast, also
   * writes to storage.
   */
  private fun updateRequestInfo(info: OfflinePackageRequestInfoDB) {
    cachedRequestInfo[info.hyId] = info
    listeners.forEach {
      it.onRequestInfoUpdated(info.hyId)
    }
  }

  private fun updateMatchInfo(info: OfflinePackageMatchInfoDB) {
    cachedMatchInfo[info.hyId] = info
    storage.updateOfflinePackageMatchInfoDB(info)
    listeners.forEach {
      it.onMatchInfoUpdated(info.hyId)
    }
  }

  /**
   * Listeners get the hyId even though its entry is now gone, so they must handle a null lookup.
   */
  private fun removeRequestInfo(hyId: String) {
    cachedRequestInfo.remove(hyId)
    storage.removeOfflinePackageRequestInfoByHyId(hyId)
    listeners.forEach {
      it.onRequestInfoUpdated(hyId)
    }
  }

  private fun removeMatchInfo(hyId: String) {
    cachedMatchInfo.remove(hyId)
    storage.removeOfflinePackageMatchInfoByHyId(hyId)
    listeners.forEach {
      it.onMatchInfoUpdated(hyId)
    }
  }

  private fun removeAllInfo(hyId: String) {
    removeMatchInfo(hyId)
    removeRequestInfo(hyId)
  }

  /**
   * getPackageFileFolder creates a missing folder, so the folder check passes whenever mkdirs
   * succeeds. Validity mostly depends on the manifest file.
   */
  private fun isPackageFileValid(hyId: String): Boolean {
    val packageFolder = getPackageFileFolder(hyId)
    val manifestFile = getManifestFile(hyId)
    return packageFolder.exists() && manifestFile?.exists().nullAsFalse()
  }

  /**
   * Any version difference counts, including a lower server version. A change in the throttle flag
   * alone also triggers an update.
   */
  private fun shouldUpdateRequestInfo(oldInfo: OfflinePackageRequestInfoDB?,
      newInfo: OfflinePackageRequestInfoDB): Boolean {
    return oldInfo == null ||
        oldInfo.version != newInfo.version ||
        oldInfo.isThrottled != newInfo.isThrottled
  }

  private fun clearAllPackageInfo() {
    cachedRequestInfo.clear()
    cachedMatchInfo.clear()
    storage.removeAllOfflinePackageRequestInfo()
    storage.removeAllOfflinePackageMatchInfo()
  }

  /**
   * Returns an empty map when the manifest is missing, empty or not valid JSON. Parse errors are
   * logged rather than thrown.
   */
  private fun getManifestContentMap(hyId: String): Map<String, ManifestContentParam> {
    val map = mutableMapOf<String, ManifestContentParam>()
    val manifestFile = getManifestFile(hyId)
    if (manifestFile == null || !manifestFile.exists()) {
      YodaLogUtil.e("The ${hyId} manifest file is null or empty.")
      return map
    }
    val fileString = manifestFile.read()
    if (fileString.isEmpty()) {
      YodaLogUtil.e("The ${hyId} manifest file is null or empty.")
      return map
    }
    val typeToken = object : TypeToken<Map<String, ManifestContentParam>>() {}.type
    try {
      val manifestMap: Map<String, ManifestContentParam> = GsonUtil.fromJson(fileString,
          typeToken)
      map.putAll(manifestMap)
    } catch (e: Throwable) {
      YodaLogUtil.e(e)
    }
    return map
  }

  /**
   * Wraps the downloader callback in an Observable that emits when the target file is ready. The
   * checker, built from the target file and md5, maps that emission to the File. The start,
   * complete and error loggers share one mutable holder, needCallback.
   */
  private fun downloadZipFile(url: String, targetFile: File,
      md5: String?, info: OfflinePackageRequestInfoDB): Observable<File> {
    val needCallback = Ref.LongRef()
    needCallback.element = 0

    return Observable.create<Long> { emitter ->
      val folderStr = targetFile.parentFile?.absolutePath ?: ""
      val filename = targetFile.name
      // Bad targets, an empty URL or a missing downloader end in an error before any download
      // starts.
      if (folderStr.isEmpty() || filename.isEmpty()) {
        emitter.onError(
            YodaError("PARAMETER_ERROR", "The offline package folder or filename is null or empty"))
        return@create
      }
      if (url.isEmpty()) {
        emitter.onError(YodaError("PARAMETER_ERROR", "The download url is null or empty"))
        return@create
      }
      val downloader = this.downloader
      if (downloader == null) {
        emitter.onError(YodaError("STATE_ERROR", "The downloader hasn't init."))
        return@create
      }
      if (!targetFile.parentFile?.exists().nullAsFalse()) {
        targetFile.parentFile?.mkdirs()
      }
      // An existing file whose md5 matches is reused with no network call. A mismatching one is
      // deleted and recreated empty for the downloader to fill.
      if (targetFile.exists()) {
        if (MD5Utils.checkFileMD5(md5, targetFile)) {
          YodaLogUtil.i(
              "The ${info.hyId} md5 is equal, no need to download again.")
          emitter.onNext(0L)
          emitter.onComplete()
          return@create
        } else {
          targetFile.clear()
          targetFile.createNewFile()
        }
      }
      val downloadRequest = KwaiDownloadRequest()
          .setDownloadUrl(url)
          .setTarget(folderStr, filename)
          .setOnlyWifi(info.onlyWifi())
          .setBizType(DOWNLOAD_BIZ_TYPE)
      // Important packages use the default task type; all others are queued as pre-downloads.
      if (info.isImportant) {
        downloadRequest.setTaskType("default")
      } else {
        downloadRequest.setTaskType("pre_download")
      }
      downloader.startDownload(downloadRequest, DownloadZipFileListener(filename, emitter))
    }
        .observeOn(schedulers)
        .map(DownloadZipFileChecker(targetFile, md5, info))
        .doOnSubscribe(DownloadZipFileStartLogger(needCallback, info))
        .doOnNext(DownloadZipFileCompleteLogger(info, needCallback))
        .doOnError(DownloadZipFileErrorLogger(info, needCallback))
  }

  /**
   * Unzip the offline package file from zip file.
   */
  private fun unzipNetPackageZip(info: OfflinePackageRequestInfoDB): Observable<File> {
    // The callable does the unzip. The three consumers share needCallback across subscription,
    // success and error.
    YodaLogUtil.i("Start to unzip net package ${info.hyId}")
    val needCallback = Ref.LongRef()
    needCallback.element = 0
    return Observable.fromCallable(UnzipNetPackageZipCallable(info))
        .doOnSubscribe(UnzipNetPackageZipStartConsumer(needCallback, info))
        .doOnNext(UnzipNetPackageZipResultConsumer(info, needCallback))
        .doOnError(UnzipNetPackageZipErrorConsumer(info, needCallback))
  }

  private fun unzipLocalPackageZip(info: OfflinePackageRequestInfoDB): Observable<File> {
    YodaLogUtil.i("Start to unzip local package ${info.hyId}")
    val needCallback = Ref.LongRef()
    needCallback.element = 0
    return Observable.fromCallable(UnzipLocalPackageZipCallable(info))
        .doOnSubscribe(UnzipLocalPackageZipStartConsumer(needCallback, info))
        .doOnNext(UnzipLocalPackageZipResultConsumer(info, needCallback))
        .doOnError(UnzipLocalPackageZipErrorConsumer(info, needCallback))
  }

  /**
   * fromCallable can return only the File, so the callable writes the old, patch and new package
   * sizes into these holders for the result consumer to read.
   */
  private fun patchPackageZip(info: OfflinePackageRequestInfoDB): Observable<File> {
    YodaLogUtil.i("Start to patch package ${info.hyId}")
    val needCallback = Ref.LongRef()
    needCallback.element = 0
    val oldPackageSize = Ref.LongRef()
    oldPackageSize.element = 0
    val patchPackageSize = Ref.LongRef()
    patchPackageSize.element = 0
    val newPackageSize = Ref.LongRef()
    newPackageSize.element = 0
    return Observable.fromCallable(PatchPackageZipCallable(info, oldPackageSize, patchPackageSize,
        newPackageSize))
        .doOnSubscribe(PatchPackageZipStartConsumer(needCallback, info))
        .doOnNext(PatchPackageZipResultConsumer(info, needCallback, oldPackageSize, patchPackageSize,
            newPackageSize))
        .doOnError(PatchPackageZipErrorConsumer(info, needCallback))
  }

  /**
   * Builds match info from the request info, the manifest map and the folder's size and file
   * count. It stores that in cache and storage, then generates the code cache for the new files.
   */
  private fun loadMatchInfoFromRequestInfo(info: OfflinePackageRequestInfoDB,
      isPatchInstall: Boolean): Observable<EmptyResponse> {
    val costTime = Ref.LongRef()
    costTime.element = SystemClock.elapsedRealtime()
    return Observable.fromCallable {
      val matchInfo = OfflinePackageMatchInfoDB.fromRequestInfo(info)
      matchInfo.contentMap = getManifestContentMap(info.hyId)
      // install mode: 2 for patch install, 1 for full install
      matchInfo.installMode = if (isPatchInstall) 2 else 1
      val dirFile = getPackageFileFolder(info.hyId)
      matchInfo.size = dirFile.fileSize()
      matchInfo.fileCount = dirFile.fileCount()
      updateMatchInfo(matchInfo)
      YodaCodeCacheManager.generateCodeCache(info.hyId, dirFile.absolutePath, info.version)
      EmptyResponse()
    }.doOnSubscribe(LoadMatchStartLogger(costTime, info))
        .doOnNext(LoadMatchSuccessLogger(info, costTime))
        .doOnError(LoadMatchErrorLogger(info, costTime))
  }

  /**
   * Sends hybrid-updated to all web views (null target) as JSON with the hyId, old and new
   * versions and the last request timestamp, then posts a bus event.
   */
  private fun notifyOfflinePackageUpdate(info: OfflinePackageRequestInfoDB, oldVersion: Int) {
    YodaLogUtil.i("Notify ${info.hyId} is updated.")
    val hybridEventParams = OfflinePackageWebEventParams(info.hyId,
        oldVersion, info.version, Yoda.get().lastRequestTimestamp)
    WebViewEventCommunication.getInstance().dispatchEventListener(null, "hybrid-updated",
        GsonUtil.toJson(hybridEventParams))

    MessageBus.post(OfflinePackageWebEvent(info))
  }

  /**
   * A null disposable is ignored. A new container replaces a disposed one, because adding to a
   * disposed CompositeDisposable would dispose the new item at once.
   */
  protected fun autoDispose(disposable: Disposable?) {
    disposable ?: return
    if (mCompositeDisposable.isDisposed) {
      mCompositeDisposable = CompositeDisposable()
    }
    mCompositeDisposable.add(disposable)
  }

  companion object {

    const val DIR_NAME_PACKAGE = "yoda_offline_package"

    private const val DIR_NAME_PACKAGE_ZIP = "zip"
    private const val DIR_NAME_PACKAGE_PATCH = "patch"
    private const val KEY_WEB_EVENT_PRELOAD_SUCCESS = "preload_media_success"
    private const val DOWNLOAD_ERROR_NETWORK = -1911
    private const val FILENAME_PACKAGE_MANIFEST = "_manifest_.json"

    const val DOWNLOAD_BIZ_TYPE = "yoda_offline_package"
    private const val PRELOAD_MEDIA_BIZ_TYPE = "yoda_preload_media"

    /**
     * Get the root folder of Package
     * folder name [DIR_NAME_PACKAGE]
     */
    @JvmStatic
    val rootFolder
      get() = File(Azeroth2.appContext.filesDir, DIR_NAME_PACKAGE).apply {
        // Created on every access if missing, so after clearOfflinePackage deletes it, the next
        // access recreates it.
        if (!exists()) {
          mkdirs()
        }
      }

    /**
     * Get the hyId folder of Package
     * folder name [hyId]
     */
    @JvmStatic
    fun getPackageFileFolder(hyId: String) = File(rootFolder, hyId).apply {
      // Creates the hyId folder as a side effect, even for callers that only check or delete it.
      if (!exists()) {
        mkdirs()
      }
    }

    /**
     * Get package zip folder
     *
     * @return [File]
     */
    @JvmStatic
    val packageZipFolder: File
      get() = File(rootFolder, DIR_NAME_PACKAGE_ZIP).apply {
        if (!exists()) {
          mkdirs()
        }
      }

    @JvmStatic
    val packageZipPatchFolder: File
      get() = File(rootFolder, DIR_NAME_PACKAGE_PATCH).apply {
        if (!exists()) {
          mkdirs()
        }
      }

    @JvmStatic
    fun getPackageZipFile(hyId: String): File {
      // Creates an empty file if missing. Callers that only delete it, like the deprecation path,
      // therefore create it first and then clear it.
      return File(packageZipFolder, hyId).apply {
        if (!exists()) {
          createNewFile()
        }
      }
    }

    @Throws(IOException::class)
    @JvmStatic
    fun getPackageZipPatchFile(hyId: String): File {
      // Same create-if-missing rule as getPackageZipFile, applied under the patch folder.
      return File(packageZipPatchFolder, hyId).apply {
        if (!exists()) {
          createNewFile()
        }
      }
    }

    /**
     * Get package file manifest json file
     */
    @JvmStatic
    fun getManifestFile(hyId: String): File? {
      // The folder is created by getPackageFileFolder, so null is returned only if mkdirs failed.
      val packageFileFolder = getPackageFileFolder(hyId)
      if (!packageFileFolder.exists()) {
        return null
      }
      return File(packageFileFolder, FILENAME_PACKAGE_MANIFEST)
    }
  }
}
