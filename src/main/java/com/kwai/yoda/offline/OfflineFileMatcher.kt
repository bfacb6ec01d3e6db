/*
 * Resolves web resource requests against offline packages stored on disk. Each package is
 * identified by an id from a supplier, and a hit becomes a resource response built from the file
 * and its manifest entry. findFileMatcherResult tries the ids in order, using matchOfflineFile's
 * four-step path lookup and then createWebResponse. Every hit or miss is appended to one shared
 * record list, which the getMatch/NotMatch/Request record methods summarise until cleanMatchRecord
 * empties it. getAllResponses walks every manifest entry of every package in parallel to produce
 * preloadable bytes with code cache data.
 */
package com.kwai.yoda.offline

import android.net.Uri
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.yoda.Yoda
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.cache.KsBlinkMemoryHelper
import com.kwai.yoda.cache.codecache.YodaCodeCacheManager
import com.kwai.yoda.offline.log.WebOfflineMatchDimension
import com.kwai.yoda.offline.log.WebOfflineRequestRecord
import com.kwai.yoda.offline.model.ManifestContentParam
import com.kwai.yoda.offline.model.MatchedResult
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Flowable
import io.reactivex.Observable
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The supplier is called afresh on every lookup and record query, so the id list may change
 * between calls, and a null list counts as no packages.
 */
open class OfflineFileMatcher(val hyIdSupplier: Supplier<List<String>>) : BaseFileMatcher() {

    /**
     * Copy-on-write, so request threads can append while getMatchRecord or getNotMatchRecord
     * iterate; it grows with every lookup until cleanMatchRecord is called.
     */
    private val mRequestRecord = CopyOnWriteArrayList<WebOfflineRequestRecord>()

    /**
     * Wraps the single id in a supplier that returns a new one-element list on each call.
     */
    constructor(hyId: String) : this(Supplier { arrayListOf(hyId) })

    override fun findFileMatcherResult(
        request: YodaResourceRequest,
        webView: YodaBaseWebView?
    ): YodaResourceResponse? {
        // Any exception from the supplier or a lookup is logged and handled as a miss, so control
        // falls through to reportMatchError.
        try {
            YodaLogUtil.i("Start to find file ${request.url}")
            // The first id whose package yields a response wins; later ids are not consulted for
            // that request.
            hyIdSupplier.get()?.forEach {
                getFileMatcherResult(it, request)?.let { result ->
                    reportMatchSuccess(request, it, result, webView)
                    // Set after reporting, so the record takes its id from the loop variable
                    // rather than from the response.
                    result.sourceHyId = it
                    return result
                }
            }
        } catch (e: Exception) {
            YodaLogUtil.e(e)
        }

        // Reached on no match or after an exception, so each failed lookup adds exactly one
        // failure record.
        reportMatchError(request, webView)
        return null
    }

    private fun reportMatchSuccess(
        request: YodaResourceRequest,
        hyId: String,
        result: YodaResourceResponse,
        webView: YodaBaseWebView?
    ) {
        YodaLogUtil.i("The result of match ${request.url} success - $hyId")
        // Match info is read a second time here; if it is null now, the hit is only logged and no
        // record is added.
        getMatchInfo(hyId)?.let { matchInfo ->
            WebOfflineRequestRecord().apply {
                this.url = request.url.toString()
                this.hyId = hyId
                this.hyVersion = matchInfo.version
                this.loadType = matchInfo.loadType
                this.filepath = result.filepath
                this.statusCode = result.statusCode.toString()
            }.also {

                // The record goes both to the web view's session logger, when present, and to the
                // local list.
                webView?.sessionLogger?.let { logger ->
                    logger.sessionRequestModule?.addOfflineRecord(it)
                }
                mRequestRecord.add(it)
            }
        }
    }

    private fun reportMatchError(request: YodaResourceRequest, webView: YodaBaseWebView?) {
        YodaLogUtil.i("The result of match ${request.url} fail.")
        // A failure record carries only the url; no id, version or file path is set.
        WebOfflineRequestRecord().apply {
            this.url = request.url.toString()
        }.also {
            webView?.sessionLogger?.let { logger ->
                logger.sessionRequestModule?.addOfflineRecord(it)
            }
            mRequestRecord.add(it)
        }
    }

    private fun getFileMatcherResult(
        hyId: String,
        request: YodaResourceRequest
    ): YodaResourceResponse? {
        // An id without match info has no package to search, so it is skipped.
        val matchInfo = getMatchInfo(hyId)
        if (matchInfo == null) {
            YodaLogUtil.i("The matchInfo is null - $hyId")
            return null
        }
        return matchOfflineResponse(request, matchInfo)
    }

    /**
     * Builds one dimension per configured id, then overlays every matched record keyed by its id.
     * Ids that appear only in records are added too; for example, supplier [a] plus a hit recorded
     * for b yields dimensions for a and b.
     */
    fun getMatchRecord(): List<WebOfflineMatchDimension> {
        val res = mutableMapOf<String, WebOfflineMatchDimension>()
        hyIdSupplier.get()?.forEach { hyId ->
            val dimension = WebOfflineMatchDimension(hyId)
            getMatchInfo(hyId)?.let {
                dimension.apply {
                    this.hasConfig = true
                    this.version = it.version
                    this.loadType = it.loadType
                }
            }
            // hasPackage reflects only whether the manifest file exists; it stays unset when no
            // manifest file is returned.
            val manifestFile = OfflinePackageHandler.getManifestFile(hyId)
            manifestFile?.let {
                dimension.hasPackage = manifestFile.exists().nullAsFalse()
            }
            res[hyId] = dimension
        }
        mRequestRecord.forEach { record ->
            if (record?.isMatchedOffline() == true) {
                val dimension = res[record.hyId] ?: WebOfflineMatchDimension(record.hyId)
                /**
                 * A matched record overrides the configured version and load type with the values
                 * captured at match time, and marks config and package as present.
                 */
                dimension.apply {
                    this.version = record.hyVersion
                    this.loadType = record.loadType
                    this.hasConfig = true
                    this.hasPackage = true
                    this.addMatchRecord(record.url, record.filepath)
                }
                res[record.hyId] = dimension
            }
        }
        // mutableMapOf keeps insertion order, so configured ids come first, then ids found only in
        // records.
        return res.values.toList()
    }

    /**
     * Lists the urls of unmatched records in recording order; repeated requests appear repeatedly.
     */
    fun getNotMatchRecord(): List<String> {
        val list = mutableListOf<String>()
        mRequestRecord.forEach { record ->
            if (!record.isMatchedOffline()) {
                list.add(record.url)
            }
        }
        return list
    }

    fun getRequestRecord(): List<WebOfflineRequestRecord> {
        // Returns the live backing list, not a snapshot, so later lookups show up in it.
        return mRequestRecord;
    }

    fun cleanMatchRecord() {
        mRequestRecord.clear()
    }

    /**
     * Returns only the matched file and drops the manifest entry, so unlike matchOfflineResponse
     * it returns a file even when the manifest has no entry for it.
     */
    fun getOfflineFile(hyId: String, url: Uri): File? {
        return getMatchInfo(hyId)?.let {
            matchOfflineFile(url, it)?.first
        }
    }

    /**
     * Null when the global handler is absent or has no info for the id.
     */
    open fun getMatchInfo(hyId: String): OfflinePackageMatchInfoDB? {
        return Yoda.get().offlinePackageHandler?.getMatchInfo(hyId)
    }

    /**
     * The id list is fetched on the io scheduler. RxJava map may not emit null, so missing match
     * info becomes a sentinel record that the filter then drops.
     */
    fun getAllResponses(enableCodeCache: Boolean, needJsCodeCache: Boolean): Observable<MatchedResult> {
        YodaLogUtil.i(TAG, "getAllResponses start, prepareInjectMemory,  time: ${System.currentTimeMillis()}")
        return Observable.fromCallable {
            hyIdSupplier.get()
        }.subscribeOn(AzerothSchedulers.io())
            .flatMapIterable {
                it
            }
            .map {
                YodaLogUtil.i(TAG, "getAllResponses, map, hyid:${it}")
                getMatchInfo(it) ?: OfflinePackageMatchInfoDB(NO_MATCH)
            }
            .filter {
                YodaLogUtil.i(TAG, "getAllResponses, filter, hyid:${it}")
                NO_MATCH != it.hyId
            }.flatMap {
                // Code cache files are looked up once per package. A failure is kept as a message
                // attached to every result of that package instead of ending the stream.
                val packageFileFolder: File = OfflinePackageHandler.getPackageFileFolder(it.hyId)
                var codeCacheFileMap: Map<String, File>? = null
                var codeCacheErrorMessage: String? = null
                try {
                    if (enableCodeCache) {
                        codeCacheFileMap = YodaCodeCacheManager.getCodeCacheFiles(it.hyId, packageFileFolder.absolutePath, it.version)
                    } else {
                        YodaLogUtil.i("YodaCodeCache", "getAllResponses: code cache is disabled")
                    }
                } catch (e: Exception) {
                    codeCacheErrorMessage = "hy:${it.hyId}, ${e.message}"
                    YodaLogUtil.e(TAG, "getAllResponses, getCodeCacheFiles, $codeCacheErrorMessage")

                }
                // Entries run in parallel on io threads, so results are emitted in no fixed order.
                // Only entries whose content type convertResourceType accepts (not -1) are kept.
                Flowable.fromIterable(it.contentMap.entries)
                    .parallel()
                    .runOn(AzerothSchedulers.io())
                    .filter { entry ->
                        KsBlinkMemoryHelper.convertResourceType(entry.value.contentType) != -1
                    }.map { entry ->
                        val file = File(packageFileFolder, entry.key)
                        // Manifest keys have the form host+path, so a scheme is prepended to parse
                        // out the host.
                        val urlStr = "https://" + entry.key
                        val uri = Uri.parse(urlStr)
                        if (!isFileExist(file)) {
                           // A missing file still yields a result holding just the key with no
                           // data.
                           return@map MatchedResult(arrayOf(entry.key), null, null, null, null, null)
                        }
                        val response = createWebResponse(file, null, entry.value)
                        val byteArray: ByteArray? =
                            response.data?.use {
                                try {
                                    it.readBytes()
                                } catch (e: Exception) {
                                    YodaLogUtil.i(TAG, "response readBytes exception: ${e.message}")
                                    null
                                }
                            }
                        YodaLogUtil.i("[getAllResponsesTest] ${entry.key} end at: Thread ${Thread.currentThread().name}")
                        val codeCacheBytes = codeCacheFileMap?.get(entry.key)?.readBytes()
                        // When JS code cache is required, a .js entry without non-empty cache
                        // bytes is emitted bare, like a missing file.
                        if (needJsCodeCache && (codeCacheBytes == null || codeCacheBytes.isEmpty()) && urlStr.endsWith(".js")) {
                            return@map MatchedResult(arrayOf(entry.key), null, null, null, null, null)
                        }
                        // The result keys are the entry key, then every manifest key whose alias
                        // is this entry, then the key with its host swapped for each domain mapped
                        // to that host.
                        val result: MutableList<String> = mutableListOf()
                        result.add(entry.key);
                        val list: MutableList<Map.Entry<String, ManifestContentParam>> = mutableListOf()
                        for (item in it.contentMap.entries) {
                            if (item.value.alias == entry.key) {
                                list.add(item)
                            }
                        }
                        for (item in list) {
                            result.add(item.key)
                        }
                        val domainFileMap = it.domainFileMap
                        val newDomainFileMap = LinkedHashMap<String, String>()
                        for (item in domainFileMap.entries) {
                            val uriHost = item.value
                            // domainFileMap maps a request host to a folder host. For entry
                            // "a.com/x.js" with b.com→a.com, "b.com/x.js" is added, which step
                            // four of matchOfflineFile resolves back to this file.
                            if (uriHost == uri.host) {
                                newDomainFileMap[item.key] = item.value
                            }
                        }
                        for (item in newDomainFileMap.entries) {
                            val uriHost = uri.host
                            if (uriHost != null) {
                                val replaceUrl = entry.key.replaceFirst(uriHost, item.key)
                                if (replaceUrl != null) {
                                    result.add(replaceUrl)
                                }
                            }
                        }
                        MatchedResult(result.toTypedArray(), byteArray, response.mimeType, response.responseHeaders, codeCacheBytes, codeCacheErrorMessage)
                    }.sequential().toObservable()
            }
    }

    fun matchOfflineResponse(
        request: YodaResourceRequest,
        matchInfo: OfflinePackageMatchInfoDB
    ): YodaResourceResponse? {
        val requestUrl = request.url
        // An empty url is rejected before any disk access.
        if (requestUrl.toString().isEmpty()) {
            return null
        }
        val fileResult = matchOfflineFile(requestUrl, matchInfo)
        if (fileResult != null) {
            val mimeInfo = fileResult.second
            // A file found without a manifest entry is not served, since the content type and
            // headers come from the manifest.
            return if (mimeInfo == null) {
                YodaLogUtil.i("The $requestUrl file is ok but the manifest is null.")
                null
            } else {
                createWebResponse(fileResult.first, request, mimeInfo)
            }
        }
        return null
    }

    private fun matchOfflineFile(
        url: Uri,
        matchInfo: OfflinePackageMatchInfoDB
    ): Pair<File, ManifestContentParam?>? {
        // A missing host or path is treated as empty, so the suffix is built from whatever parts
        // remain.
        val requestUrlHost = url.host ?: ""
        val requestUrlPath = url.path ?: ""
        // A host or path containing "../" could resolve outside the package folder, so such urls
        // are rejected.
        if (requestUrlHost.contains("..${File.separatorChar}") ||
            requestUrlPath.contains("..${File.separatorChar}")
        ) {
            return null
        }
        val packageFileFolder = OfflinePackageHandler.getPackageFileFolder(matchInfo.hyId)
        // By default a missing package folder ends the search early; a subclass returning false
        // skips this and relies on the per-file checks.
        if (checkPackageExists() && !isFolderExist(packageFileFolder)) {
            return null
        }

        // Match 1: host + path without trailing separators
        var suffix = ""
        // Scans host+path from the end and cuts off trailing separators. With host "a.com" and
        // path "/dir//", i starts at 10, skips the slashes at path indices 5 and 4, stops at 'r',
        // and gives "a.com/dir". If every character is a separator, the suffix stays empty.
        var i = requestUrlHost.length + requestUrlPath.length - 1
        while (i >= 0) {
            if (i >= requestUrlHost.length) {
                if (requestUrlPath[i - requestUrlHost.length] != File.separatorChar) {
                    suffix = requestUrlHost + requestUrlPath.substring(
                        0,
                        i + 1 - requestUrlHost.length
                    )
                    break
                }
            } else {
                if (requestUrlHost[i] != File.separatorChar) {
                    suffix = requestUrlHost.substring(
                        0, i + 1
                    )
                    break
                }
            }
            i--
        }
        // The manifest may list a directory with or without its trailing separator, so both keys
        // are tried.
        var mimeInfo = matchInfo.contentMap[suffix] ?: matchInfo.contentMap[suffix + File.separatorChar]
        val matchFile1 = File(packageFileFolder, suffix)
        if (isFileExist(matchFile1)) {
            YodaLogUtil.i("Match $url file at step one $suffix.")
            return Pair(matchFile1, mimeInfo)
        }

        // Match 2: default index page, strip or append /index.html
        val indexStr = INDEX_SUFFIX
        // Toggles the index page: "a.com/dir" becomes "a.com/dir/index.html", and
        // "a.com/index.html" becomes "a.com".
        val matchIndexFileSuffix = if (suffix.endsWith(indexStr)) {
            suffix.substringBefore(indexStr, suffix)
        } else {
            suffix + indexStr
        }
        val matchFile2 = File(packageFileFolder, matchIndexFileSuffix)
        if (isFileExist(matchFile2)) {
            // The step-one manifest entry, if any, takes precedence over the entry for the index
            // path.
            mimeInfo = mimeInfo ?: matchInfo.contentMap[matchIndexFileSuffix]
            YodaLogUtil.i("Match $url file at step two $matchIndexFileSuffix.")
            return Pair(matchFile2, mimeInfo)
        }

        // Match 3: alias of the matched manifest entry
        val matchAlias = mimeInfo?.alias ?: ""
        // An alias exists only when step one found a manifest entry.
        if (matchAlias.isNotEmpty()) {
            val matchFile3 = File(packageFileFolder, matchAlias)
            if (isFileExist(matchFile3)) {
                YodaLogUtil.i("Match $url file at step three $matchAlias.")
                return Pair(matchFile3, mimeInfo)
            }
        }

        // Match 4: Match domain alias backup file
        // matchPath = <domain alias of the host> + request path
        val matchDomainAlias = matchInfo.domainFileMap[requestUrlHost]
        if (!matchDomainAlias.isNullOrEmpty()) {
            // With host "b.com", path "/x.js" and b.com→a.com in the map, the lookup path is
            // "a.com/x.js".
            val matchPath = "${matchDomainAlias}$requestUrlPath"
            val matchFile4 = File(packageFileFolder, matchPath)
            if (isFileExist(matchFile4)) {
                mimeInfo = mimeInfo ?: matchInfo.contentMap[matchPath]
                YodaLogUtil.i("Match $url file at step four $matchPath.")
                return Pair(matchFile4, mimeInfo)
            }
        }

        YodaLogUtil.i("Match $url file fail.")
        return null
    }

    fun createWebResponse(
        file: File, request: YodaResourceRequest?,
        manifest: ManifestContentParam
    ): YodaResourceResponse {
        YodaLogUtil.i("Start to create response ${request?.url} - ${file.absolutePath}.")
        // The manifest content type is split into two parts for the response constructor; the
        // response streams the file, opened here.
        val contentTypes: Pair<String, String?> = splitContentType(manifest.contentType)
        val response =
            YodaResourceResponse(contentTypes.first, contentTypes.second, createInputStream(file))
        var statusCode = manifest.status
        val responseHeaders = manifest.headerMap.toMutableMap()
        // A case-insensitive match on text/html marks the response as the main source.
        if (manifest.contentType.contains("text/html", true)) {
            response.isMainSource = true
        }
        // When the request carries a range, the status becomes 206, Content-Length is removed in
        // both spellings because the body length no longer matches the whole file, and
        // Content-Range is set.
        getResponseRangeHeader(request, file)?.let {
            statusCode = 206
            responseHeaders.remove("Content-Length")
            responseHeaders.remove(
                "Content-Length".toLowerCase(
                    Locale.US
                )
            )
            responseHeaders["Content-Range"] = it
        }
        // Enabled by default when the switch is absent or unset, overriding any Content-Type from
        // the header map.
        if (enableRevertContentTypeHeader()) {
            // Use the manifest Content-Type as is
            responseHeaders["Content-Type"] = manifest.contentType
        }

        // Guards on the manifest status, not on statusCode, so a manifest status below 100 keeps
        // the response's default status even when a range turned statusCode into 206.
        if (manifest.status >= 100) {
            response.setStatusCodeAndReasonPhrase(statusCode, REASON_OFFLINE)
        }
        response.filepath = file.absolutePath
        response.responseHeaders = responseHeaders
        YodaLogUtil.i("Finish to create response ${request?.url} - ${file.absolutePath}.")
        return response
    }

    open fun enableRevertContentTypeHeader(): Boolean {
        // Falls back to true both when the switch object is null and when the key is missing.
        return Azeroth2.switch?.getBooleanValue(key = "enableRevertContentTypeHeader", defaultValue = true)
            ?: true
    }

    /**
     * Override point: returning false lets matchOfflineFile skip the package-folder existence
     * check.
     */
    open fun checkPackageExists() = true

    companion object {
        private const val REASON_OFFLINE = "offline"
        /**
         * Built from the platform separator so it lines up with the separator checks in
         * matchOfflineFile.
         */
        private val INDEX_SUFFIX = "${File.separator}index.html"
        private const val TAG = "OfflineFileMatcher"
        /**
         * Sentinel id for packages without match info; a real package with this id would be
         * filtered out as well.
         */
        private const val NO_MATCH = "no-match"

    }
}
