package com.kwai.middleware.azeroth.download

/**
 * The app's downloader, as the SDKs use it.
 */
interface IKwaiDownloader {
    fun startDownload(request: KwaiDownloadRequest, listener: KwaiDownloadListener)

    /**
     * Downloads the media into the downloader's cache, trying the URLs in order.
     */
    fun preloadMedia(urls: Array<String>, bizType: String, listener: KwaiDownloadListener)

    /**
     * The cached file of a preloaded media URL, or null.
     */
    fun exportPreloadMediaFile(url: String): String?

    /**
     * The id of the running download of the URL, or 0 when none runs.
     */
    fun getTaskId(url: String): Int

    fun cancel(taskId: Int)
}
