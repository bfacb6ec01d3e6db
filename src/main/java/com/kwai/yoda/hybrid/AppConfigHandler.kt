/*
 * Keeps the hybrid layer's app configuration: business entries, domain rules, preload files and
 * loading-view resources. It refreshes them from a server request. On first use,
 * checkAppConfigInit or checkAppConfigUpdate loads cached state off the main thread from the three
 * DAOs and shared preferences, and checkAppConfigUpdate then sends the stored biz versions to
 * getBizConfig. A non-degraded response replaces biz rows, downloads changed preload files and
 * loading resources into folders under filesDir, applies domain rules and posts
 * AppConfigUpdatedEvent. A degraded response only reloads preload file contents from the database.
 * bizInfoList, loadingViewInfoMap and preloadFileContentMap hold the in-memory state that DB
 * queries and download callbacks write back into.
 */
package com.kwai.yoda.hybrid

import android.annotation.SuppressLint
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.async.Async
import com.kwai.middleware.azeroth.download.DefaultKwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.middleware.skywalker.ext.read
import com.kwai.middleware.skywalker.utils.CompressUtils
import com.kwai.middleware.skywalker.utils.TextUtils
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaError
import com.kwai.yoda.bridge.Const
import com.kwai.yoda.hybrid.db.BizInfoDB
import com.kwai.yoda.hybrid.db.BizInfoDao
import com.kwai.yoda.hybrid.db.LoadingViewInfoDB
import com.kwai.yoda.hybrid.db.LoadingViewInfoDao
import com.kwai.yoda.hybrid.db.PreloadFileInfoDao
import com.kwai.yoda.hybrid.db.PreloadFileItemDB
import com.kwai.yoda.hybrid.event.AppConfigUpdatedEvent
import com.kwai.yoda.kernel.YodaV2
import com.kwai.yoda.kernel.cookie.YodaCookie
import com.kwai.yoda.logger.YodaLogger
import com.kwai.yoda.model.AppConfigParams
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.UrlUtil
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * The three DAOs back the in-memory state: biz rows feed bizInfoList, loading rows feed
 * loadingViewInfoMap, and preload rows give the file paths whose text fills preloadFileContentMap.
 */
class AppConfigHandler(
    private val mPreloadFileDao: PreloadFileInfoDao,
    private val mBizInfoDao: BizInfoDao,
    private val mLoadingViewInfoDao: LoadingViewInfoDao
) {
    /**
     * File helpers shared by both download paths; each folder getter creates its folder on demand,
     * so callers can build paths under it without checking.
     */
    companion object {
        private const val TAG = "AppConfigHandler"

        /**
         * Shared-preferences key for the last applied domain info, written after each successful
         * request and re-applied by initCacheConfig.
         */
        private const val KEY_DOMAIN_INFO = "key_domain_info"

        private const val KEY_BIZ_CONFIG = "key_biz_config"

        /**
         * Loading resources live under filesDir/loadingCache, with one archive and one unpacked
         * folder per loading id.
         */
        private const val DIR_LOADING_ROOT = "loadingCache"

        private const val DIR_NAME_PACKAGE = "yoda_preload_file"

        /**
         * Biz types passed to the downloader to tell loading downloads from preload downloads.
         */
        private const val DOWNLOAD_LOADING_TYPE = "yoda_loading_file"

        private const val DOWNLOAD_BIZ_TYPE = "yoda_preload_file"

        /**
         * animationType values select which file inside the unpacked archive becomes localPath,
         * with the matching extension below.
         */
        private const val LOTTIE_TYPE = "lottie"
        private const val LOTTIE_EXT = ".json"

        private const val IMAGE_TYPE = "image"
        private const val IMAGE_EXT = ".webp"

        @JvmStatic
        fun getLoadingRootFolder(): File {
            return File(Azeroth2.appContext.filesDir, DIR_LOADING_ROOT)
                .apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getLoadingFile(name: String): File {
            return File(getLoadingRootFolder(), name)
                .apply {
                    if (!exists()) {
                        createNewFile()
                    }
                }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createLoadingFile(name: String): File {
            return File(getLoadingRootFolder(), name)
                .apply {
                    // The root already exists after getLoadingRootFolder, so this only matters
                    // when name contains a subpath.
                    if (!parentFile?.exists().nullAsFalse()) {
                        parentFile?.mkdirs()
                    }
                    // An existing file goes through clear() first; createNewFile returns false and
                    // leaves the file as is if it still exists.
                    if (exists()) {
                        clear()
                    }
                    createNewFile()
                }
        }

        @JvmStatic
        fun getRootFolder(): File {
            return File(Azeroth2.appContext.filesDir, DIR_NAME_PACKAGE)
                .apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }
        }

        /**
         * Same pattern as the loading helpers, but rooted at the preload folder; createPreloadFile
         * is used for the ".tmp" download target.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getPreloadFile(name: String): File {
            return File(getRootFolder(), name)
                .apply {
                    if (!exists()) {
                        createNewFile()
                    }
                }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createPreloadFile(name: String): File {
            return File(getRootFolder(), name)
                .apply {
                    if (!parentFile?.exists().nullAsFalse()) {
                        parentFile?.mkdirs()
                    }
                    if (exists()) {
                        clear()
                    }
                    createNewFile()
                }
        }
    }

    /**
     * 是否初始化了基础的配置信息，这里如果是首次启动的话，就需要同步一次
     */
    @Volatile
    private var mCacheConfigInited = false

    /**
     * Synchronized read of the volatile flag, which is set by initCacheConfig on an Async thread.
     */
    @Synchronized
    private fun cacheConfigInited(): Boolean {
        return mCacheConfigInited
    }

    /**
     * Pre-seeded with every key of Const.PRELOAD_FILE_DEFAULT mapped to "", so those names exist
     * before any file is read. A HashMap is not thread-safe, so every access in this class locks
     * on the map itself.
     */
    val preloadFileContentMap: HashMap<String, String> by lazy {
        HashMap<String, String>(4).apply {
            for (name in Const.PRELOAD_FILE_DEFAULT.keys) {
                put(name, "")
            }
        }
    }

    /**
     * Keyed by loading id; a concurrent map because download callbacks update it from Async
     * threads while updateLoadingConfig rebuilds it.
     */
    var loadingViewInfoMap = ConcurrentHashMap<String, LoadingViewInfoDB>()

    /**
     * Replaced as a whole list rather than mutated, so readers see either the old or the new list.
     */
    @Volatile
    var bizInfoList: List<BizInfoDB> = listOf()
        internal set

    /**
     * Applies domain info saved by the last successful request first, then subscribes to all biz
     * rows. When rows arrive it stores them, falls back if they are empty, and posts the update
     * event.
     */
    private fun initCacheConfig() {
        if (cacheConfigInited()) {
            return
        }
        updateDomainInfo(
            SharedPreferencesUtil.getObject(
                Azeroth2.appContext,
                KEY_DOMAIN_INFO,
                AppConfigParams.DomainInfo::class.java
            )
        )
        mBizInfoDao.getAll().subscribe({
            this.bizInfoList = it
            initFallbackCache()
            YodaLogUtil.i(TAG, "notify biz config changed from db.")
            notifyConfigChanged()
        }, {
            YodaLogUtil.e(TAG, it)
        }).neverDispose()
        mCacheConfigInited = true
    }

    /**
     * Runs only when the DB holds no biz rows. It prefers a config saved under KEY_BIZ_CONFIG,
     * then the bundled config from localAppConfigSupplier. updateBizInfo then also writes those
     * rows to the DB.
     */
    private fun initFallbackCache() {
        if (bizInfoList.isNotEmpty()) {
            return
        }
        val configParams =
            SharedPreferencesUtil.getObject(
                Azeroth2.appContext,
                KEY_BIZ_CONFIG,
                AppConfigParams::class.java
            ) ?: readFallbackConfig()
        updateDomainInfo(configParams?.mDomainInfo)
        configParams?.let {
            updateBizInfo(it)
        }
    }

    /**
     * Reads the supplier's stream fully as text (closed by use); if the supplier or stream is
     * null, or parsing throws, the error is logged and null is returned.
     */
    private fun readFallbackConfig(): AppConfigParams? {
        val json = Yoda.get().config?.localAppConfigSupplier
            ?.get()
            ?.bufferedReader()
            ?.use {
                it.readText()
            } ?: ""
        return try {
            GsonUtil.fromJson(json, AppConfigParams::class.java)
        } catch (e: Exception) {
            YodaLogUtil.e(TAG, e)
            null
        }
    }

    /**
     * 通知配置更新
     */
    private fun notifyConfigChanged() {
        MessageBus.post(AppConfigUpdatedEvent())
    }

    /**
     * 从数据库中获取配置版本数据
     */
    private fun getConfigVersionParams(): List<String> {
        // Each version record becomes its own JSON string. A DB error is logged and the strings
        // collected so far are returned, possibly none, so the request is still sent.
        val params = ArrayList<String>()
        try {
            mBizInfoDao.getAllVersion().forEach {
                params.add(GsonUtil.toJson(it))
            }
        } catch (e: Throwable) {
            YodaLogUtil.e(TAG, e)
        }
        return params
    }

    /**
     * Only loads caches, with no network request; it also reloads preload file contents from the
     * DB rows.
     */
    fun checkAppConfigInit() {
        // 首次启动APP的时候, 需要同步执行一次
        if (!cacheConfigInited()) {
            Async.execute {
                initLoadingConfigFromDb()
                initCacheConfig()
                initDegradeCache()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun checkAppConfigUpdate(subBiz: String) {
        // 性能优化: 检查是否有缓存, 有缓存
        if (cacheConfigInited()) {
            // With caches already loaded, it goes straight to the request; otherwise it loads them
            // on an Async thread first so the request sees stored versions.
            doCheckAppConfigUpdate()
        } else {
            Async.execute {
                initLoadingConfigFromDb()
                initCacheConfig()
                doCheckAppConfigUpdate()
            }
        }
    }

    /**
     * Versions are read on the computation scheduler and joined by contentToString: a list ["x",
     * "y"] becomes the single string "[x, y]", which is sent as the biz list.
     */
    private fun doCheckAppConfigUpdate() {
        Observable.create<List<String>> {
            it.onNext(getConfigVersionParams())
        }.map {
            it.toTypedArray().contentToString()
        }.subscribeOn(AzerothSchedulers.computation())
            .observeOn(AzerothSchedulers.mainThread())
            .subscribe(
                {
                    doCheckAppConfigUpdate(it)
                },
                {
                    YodaLogUtil.e(it)
                }
            ).neverDispose()
    }

    @SuppressLint("CheckResult")
    private fun doCheckAppConfigUpdate(bizList: String) {
        // The request runs on the net scheduler and its result is handled on io, so the DB writes
        // and file work below stay off the main thread.
        Yoda.get().yodaApi.api.getBizConfig(bizList)
            .subscribeOn(AzerothSchedulers.net())
            .observeOn(AzerothSchedulers.io())
            .subscribeWith(object : AzerothApiObserver<AppConfigParams>() {
                override fun onApiSuccess(result: AppConfigParams) {
                    YodaLogUtil.i(TAG, "Get biz config success: degrade=${result.mDegraded}")
                    // Biz rows, preload files, domain rules and loading resources are all applied
                    // before the event is posted. Domain info is also saved so the next cold start
                    // re-applies it in initCacheConfig.
                    if (!result.mDegraded) {
                        updateBizInfo(result)
                        updatePreloadFile(result)
                        updateDomainInfo(result.mDomainInfo)
                        updateLoadingConfig(result)
                        SharedPreferencesUtil.putObject(
                            Azeroth2.appContext, KEY_DOMAIN_INFO, result.mDomainInfo
                        )
                        YodaLogUtil.i(TAG, "notify biz config changed from request.")
                        notifyConfigChanged()
                    } else {
                        // A degraded response keeps the current config and only reloads preload
                        // file text from stored rows.
                        initDegradeCache()
                    }
                }

                override fun onApiFail(error: AzerothApiError) {
                    YodaLogUtil.w(TAG, error.message)
                }
            }).disposable.neverDispose()
    }

    /** 读取loading配置的缓存 */
    fun initLoadingConfigFromDb() {
        // Merges stored rows into the map without clearing it; query errors are ignored.
        mLoadingViewInfoDao.getAll().subscribe({
            for (item in it) {
                loadingViewInfoMap.put(item.id, item)
            }
        }, {
        }).neverDispose()
    }

    /**
     * Diffs the server loading list against the map. Example: the map holds A(url1) and B, and the
     * config lists A(url2) and C. B's folder is cleared; A's URL changed and C is new, so both are
     * marked DOWNLOADING and downloaded. The map becomes {A, C}, and that list is stored.
     */
    fun updateLoadingConfig(result: AppConfigParams) {
        val loadingInfoList = mutableListOf<LoadingViewInfoDB>()
        result.mDomainInfo?.mLoadingInfoList?.forEach {
            loadingInfoList.add(getLoadingInfoDb(it))
        }
        val loadingViewInfoResultMap = mutableMapOf<String, LoadingViewInfoDB>()

        loadingViewInfoMap.values.forEach { currentLoadingViewInfo ->
            // 获取文件夹File对象
            val folder = File(getLoadingRootFolder(), currentLoadingViewInfo.id)
            // 如果新的配置信息中没有，需要清理缓存
            if (loadingInfoList.firstOrNull { it.id == currentLoadingViewInfo.id } == null) {
                folder.clear()
            }
        }
        loadingInfoList.forEach {
            val currentLoadingViewInfo =
                loadingViewInfoMap.values.firstOrNull { item -> it.id == item.id }
            val folder = File(getLoadingRootFolder(), it.id)
            // 文件夹不存在或者配置变化的时候，需要重新下载(包括旧配置缓存文件夹存在，新配置缓存文件夹不存在情况)
            if (currentLoadingViewInfo == null) {
                it.downloadState = "DOWNLOADING"
                loadingViewInfoResultMap[it.id] = it
                downloadLoadingFile(it)
            } else if (it.resUrl != currentLoadingViewInfo.resUrl || !folder.exists()) {
                // 如果版本不一致或者目录不存在的情况，需要重新下载
                it.downloadState = "DOWNLOADING"
                loadingViewInfoResultMap[it.id] = it
                downloadLoadingFile(it)
            } else {
                // The unchanged entry comes from getLoadingInfoDb, so it keeps its stored
                // localPath.
                it.downloadState = "DOWNLOADED"
                loadingViewInfoResultMap[it.id] = it
            }
        }
        // The map is rebuilt only after all downloads are started; download callbacks later put
        // their item back with its final state.
        loadingViewInfoMap.clear()
        loadingViewInfoMap.putAll(loadingViewInfoResultMap)
        val loadingViewInfoList = loadingViewInfoResultMap.values.toList()
        Yoda.get().yodaStorage.updateLoadingViewInfoList(loadingViewInfoList)
    }

    /**
     * Reuses the stored row when present, so fields not set here, such as localPath and
     * downloadState, carry over; every server field overwrites the stored one.
     */
    private fun getLoadingInfoDb(loadingInfo: AppConfigParams.LoadingViewInfo): LoadingViewInfoDB {
        val loadingViewInfo = Yoda.get().yodaStorage.getLoadingViewInfoById(loadingInfo.id)
                ?: LoadingViewInfoDB(loadingInfo.id)
        loadingViewInfo.resUrl = loadingInfo.resourceUrl
        loadingViewInfo.animationType = loadingInfo.animationType
        loadingViewInfo.loadingTextKey = loadingInfo.loadingTextKey
        loadingViewInfo.loadingText = loadingInfo.loadingText
        loadingViewInfo.bgColor = loadingInfo.bgColor
        loadingViewInfo.width = loadingInfo.width
        loadingViewInfo.height = loadingInfo.height
        loadingViewInfo.timeout = loadingInfo.timeout
        loadingViewInfo.offsetTop = loadingInfo.offsetTop

        return loadingViewInfo
    }

    private fun needDownload(localPath: String?): Boolean {
        return localPath == null || !File(localPath).exists()
    }

    /**
     * Marks the item DOWNLOADING and persists that before starting. With no downloader it reverts
     * to NONE and returns without downloading.
     */
    fun downloadLoadingFile(item: LoadingViewInfoDB) {
        item.downloadState = "DOWNLOADING"
        Yoda.get().yodaStorage.updateLoadingViewInfo(item)
        val fileType = UrlUtil.getExtName(item.resUrl)
        val downloader = Azeroth2.downloader
            ?: run {
                item.downloadState = "NONE"
                Yoda.get().yodaStorage.updateLoadingViewInfo(item)
                return
            }
        // The archive name is id plus the extension returned for resUrl. Example: id "a1" and type
        // "zip" give loadingCache/a1.zip, unpacked into loadingCache/a1.
        val file = File(
            getLoadingRootFolder(),
            "${item.id}.${fileType}"
        )

        val unzipFolder = File(getLoadingRootFolder(), item.id)
        // Removes the previous unpacked folder and archive so old files can't mix with the new
        // download.
        unzipFolder.deleteRecursively()
        file.delete()

        val request = KwaiDownloadRequest()
            .setDownloadUrl(item.resUrl)
            .setTarget(file.parent + File.separator, file.name)
            .setTaskType("default")
            .setBizType(DOWNLOAD_LOADING_TYPE)
        downloader.startDownload(
            request,
            object : DefaultKwaiDownloadListener() {
                override fun onStart(task: KwaiDownloadTask) {
                }

                // On cancel or failure the partial archive is deleted, the state goes back to
                // NONE, and the item is put back in the map so readers see that state.
                override fun onCancel(task: KwaiDownloadTask) {
                    Async.execute {
                        file.delete()
                        item.downloadState = "NONE"
                        Yoda.get().yodaStorage.updateLoadingViewInfo(item)
                        loadingViewInfoMap.put(item.id, item)
                    }
                }

                override fun onFail(task: KwaiDownloadTask, error: Throwable?) {
                    Async.execute {
                        file.delete()
                        item.downloadState = "NONE"
                        Yoda.get().yodaStorage.updateLoadingViewInfo(item)
                        loadingViewInfoMap.put(item.id, item)
                    }
                }

                // Unpacks on an Async thread. localPath is the file named after the id: for "a1",
                // lottie gives loadingCache/a1/a1.json and image gives loadingCache/a1/a1.webp.
                override fun onComplete(task: KwaiDownloadTask) {
                    Async.execute {
                        unzipFolder.mkdirs()
                        if (CompressUtils.unzipFolder(file.absolutePath, unzipFolder.absolutePath)) {
                            item.localPath = when (item.animationType) {
                                LOTTIE_TYPE -> {
                                    "${unzipFolder.absolutePath}${File.separator}${item.id}${LOTTIE_EXT}"
                                }
                                IMAGE_TYPE -> {
                                    "${unzipFolder.absolutePath}${File.separator}${item.id}${IMAGE_EXT}"
                                }
                                else -> { null }
                            }
                            // Any other animationType gives a null localPath, so the item becomes
                            // NONE and its folder is removed even though unpacking succeeded.
                            if (item.localPath != null) {
                                item.downloadState = "DOWNLOADED"
                            } else {
                                item.downloadState = "NONE"
                                unzipFolder.deleteRecursively()
                            }
                        } else {
                            item.downloadState = "NONE"
                            unzipFolder.deleteRecursively()
                        }
                        Yoda.get().yodaStorage.updateLoadingViewInfo(item)
                        loadingViewInfoMap.put(item.id, item)
                        // The archive is deleted in every completion case; only the unpacked
                        // folder is kept.
                        file.delete()
                    }
                }
            }
        )
    }

    /**
     * Deletes every loading resource and marks each entry NONE, but keeps the entries. The next
     * updateLoadingConfig finds their folders missing and downloads them again.
     */
    fun clearLoadingViewCache() {
        Async.execute {
            getLoadingRootFolder().deleteRecursively()
            loadingViewInfoMap.entries.forEach {
                it.value.downloadState = "NONE"
            }
            mLoadingViewInfoDao.updateList(loadingViewInfoMap.values.toList())
            YodaLogUtil.d(TAG, "clear loadingView cache")
        }
    }

    @SuppressLint("CheckResult")
    private fun initDegradeCache() {
        mPreloadFileDao.getAll().subscribe({ list ->
            list.forEach {
                loadPreloadFileContent(it)
            }
        }, {
            YodaLogUtil.e(TAG, it)
        }).neverDispose()
    }

    /**
     * Deleted ids are old ids minus new ids: old {a, b, c} and new {b, d} give {a, c}, which are
     * removed before the new rows are written.
     */
    private fun updateBizInfo(result: AppConfigParams) {
        val bizList = mutableListOf<BizInfoDB>()
        result.mBizInfoList?.forEach { bizInfo ->
            val item = BizInfoDB(bizInfo.mBizId)
            item.bizName = bizInfo.mBizName
            item.version = bizInfo.mVersion
            item.url = bizInfo.mUrl
            item.data = bizInfo.mData
            item.launchOptions = bizInfo.mLaunchOptions
            bizList.add(item)
        }
        // find deleted bizInfo
        val deletedBizIds = mutableSetOf<String>()
        bizInfoList.forEach { deletedBizIds.add(it.bizId) }
        bizList.forEach { deletedBizIds.remove(it.bizId) }
        if (deletedBizIds.isNotEmpty()) {
            mBizInfoDao.deleteByBizId(deletedBizIds.toList()).subscribeLogError()
        }

        // The in-memory list changes before the DB writes finish; both writes only log failures
        // through subscribeLogError.
        bizInfoList = bizList
        mBizInfoDao.updateList(bizList).subscribeLogError()
    }

    /**
     * A null domain info is ignored, so the previous cookie hosts, bridge rules and switches stay
     * in effect.
     */
    private fun updateDomainInfo(domainInfo: AppConfigParams.DomainInfo?) {
        domainInfo?.let {
            YodaCookie.updateCookieHosts(it.mInjectCookies)
            YodaV2.bridgeHolder.updateHostRules(it.mJsBridgeApiMap)
            Yoda.get().config?.setOfflinePackageEnable(it.mEnableOfflinePackage)
            Yoda.get().config?.setPreloadWebViewEnable(it.mEnablePreloadWebView)
        }
    }

    /**
     * 同步预取文件配置
     */
    private fun updatePreloadFile(result: AppConfigParams) {
        // A download error skips only that file, so other files are still stored and loaded.
        Observable.fromIterable(result.mDomainInfo?.mPreloadFiles ?: listOf())
            .filter {
                // Only files for this platform are considered.
                it.isMatchedPlatform()
            }
            .map {
                // Adds a key for each matched name without overwriting text that is already
                // loaded.
                synchronized(preloadFileContentMap) {
                    preloadFileContentMap[it.mName] = preloadFileContentMap[it.mName] ?: ""
                }
                it
            }
            .filter {
                // Skips the download when a stored row has a path and the same md5; if its text
                // isn't in memory yet, it is read from disk instead.
                val itemDb = mPreloadFileDao.getByName(it.mName)
                if (itemDb != null
                    && !TextUtils.isEmpty(itemDb.filepath)
                    && TextUtils.equals(itemDb.md5, it.mMd5)
                ) {
                    // unnecessary update
                    val content = synchronized(preloadFileContentMap) { preloadFileContentMap[it.mName] }
                    if (content.isNullOrEmpty()) {
                        loadPreloadFileContent(itemDb)
                    }
                    false
                } else {
                    true
                }
            }.map {
                PreloadFileItemDB.fromPreloadFileInfo(it)
            }.flatMap {
                // flatMap lets several downloads run at once, and finished files may arrive in any
                // order.
                downloadPreloadFile(it)
                    .doOnError { e -> YodaLogUtil.e(e) }
                    .onErrorResumeNext(Observable.empty<PreloadFileItemDB>())
            }.map {
                // The row is saved with the final filepath set by downloadPreloadFile, then its
                // text is loaded into the map.
                mPreloadFileDao.insertOrReplace(it)
                return@map it
            }.subscribe({
                loadPreloadFileContent(it)
            }, {
                YodaLogUtil.e(it)
            })
    }

    /**
     * A missing or unreadable file stores "", replacing any text held before for that name.
     */
    private fun loadPreloadFileContent(item: PreloadFileItemDB) {
        val file = File(item.filepath)
        val content = if (file.canRead()) {
            file.read()
        } else {
            ""
        }
        synchronized(preloadFileContentMap) {
            preloadFileContentMap.put(item.name, content)
        }
    }

    /**
     * Downloads into "<name>.tmp" and renames it to "<name>" only on completion, so the final path
     * never holds a partial file. Success emits the item once with filepath set.
     */
    private fun downloadPreloadFile(item: PreloadFileItemDB): Observable<PreloadFileItemDB> {
        return Observable.create<PreloadFileItemDB> { emitter ->
            val file = createPreloadFile("${item.name}.tmp")
            val downloader = Azeroth2.downloader
            // A missing URL or downloader fails the stream with a YodaError; the isDisposed checks
            // avoid emitting into a stream that is already disposed.
            if (item.url.isEmpty()) {
                if (!emitter.isDisposed) {
                    emitter.onError(YodaError("PARAMETER_ERROR", "The download url is null or empty"))
                }
                return@create
            }

            if (downloader == null) {
                if (!emitter.isDisposed) {
                    emitter.onError(YodaError("STATE_ERROR", "The downloader hasn't init."))
                }
                return@create
            }

            val request = KwaiDownloadRequest()
                .setDownloadUrl(item.url)
                .setTarget(file.parent + File.separator, file.name)
                .setTaskType("pre_download")
                .setBizType(DOWNLOAD_BIZ_TYPE)

            downloader.startDownload(
                request,
                object : DefaultKwaiDownloadListener() {
                    override fun onStart(task: KwaiDownloadTask) {
                        YodaLogUtil.i(TAG,"Start to download ${item.name} file.")
                    }

                    override fun onCancel(task: KwaiDownloadTask) {
                        YodaLogUtil.i(TAG,"Download ${item.name} was canceled.")
                        YodaLogger.reportPreloadFileDownloadEvent(item, "CANCEL", "")
                        if (!emitter.isDisposed) {
                            emitter.onError(YodaError("CANCEL", "The download task ${item.name} canceled."))
                        }
                    }

                    override fun onFail(task: KwaiDownloadTask, error: Throwable?) {
                        YodaLogUtil.i(TAG, "Download ${item.name} was failed - ${error?.message}.")
                        YodaLogger.reportPreloadFileDownloadEvent(item, "ACTION_ERROR", "$error")
                        if (!emitter.isDisposed) {
                            emitter.onError(YodaError("ACTION_ERROR", "The download task ${item.name} fail", error))
                        }
                    }

                    override fun onComplete(task: KwaiDownloadTask) {
                        YodaLogUtil.i(TAG,"Download ${item.name} complete.")
                        val target = File(getRootFolder(), item.name)
                        // A failed rename fails the stream with ACTION_ERROR, and the item is
                        // neither saved nor loaded.
                        if (!file.renameTo(target)) {
                            if (!emitter.isDisposed) {
                                emitter.onError(YodaError("ACTION_ERROR", "The download task ${item.name} fail"))
                            }
                            return
                        }
                        item.filepath = target.absolutePath
                        YodaLogger.reportPreloadFileDownloadEvent(item, "SUCCESS", "")
                        if (!emitter.isDisposed) {
                            emitter.onNext(item)
                        }
                    }
                })

        }.observeOn(AzerothSchedulers.io())
    }

    /**
     * Fire-and-forget subscription for the DAO writes: completion is ignored, and errors are only
     * logged.
     */
    private fun Completable.subscribeLogError() {
        subscribe({
        }, {
            YodaLogUtil.e(TAG, it)
        }).neverDispose()
    }
}
