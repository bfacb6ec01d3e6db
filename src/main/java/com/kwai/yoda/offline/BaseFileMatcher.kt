/*
 * Base for offline-resource matchers: subclasses implement findFileMatcherResult, and
 * buildWebResource only forwards to it, with the web view optional. Shared helpers check whether a
 * file or directory is present, open file streams, split a content type into its type and charset,
 * and build a Content-Range value. That value is only built when the range switch is on and the
 * request has a Range header.
 */
package com.kwai.yoda.offline

import com.kwai.middleware.skywalker.ext.nullAsFalse
import com.kwai.middleware.skywalker.ext.nullIfEmpty
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.helper.YodaSwitchHelper
import com.kwai.yoda.offline.model.RangeInfo
import com.kwai.yoda.offline.model.YodaResourceRequest
import com.kwai.yoda.offline.model.YodaResourceResponse
import com.kwai.yoda.util.YodaLogUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * 文件匹配基类，封装一些公用方法。
 */
abstract class BaseFileMatcher {

  companion object {

    /**
     * Split point between the MIME type and the charset, matched with exactly this spacing and
     * case.
     */
    private const val CHARSET_SEPARATOR = "; charset="
  }

  /**
   * 创建文件 InputStream 流
   */
  open fun createInputStream(file: File): InputStream = FileInputStream(file)

  /**
   * A null file gives false, the same as a missing one; unlike isFileExist, a directory also
   * counts.
   */
  open fun exists(file: File?): Boolean = file?.exists().nullAsFalse()

  /**
   * 判断文件是 file 类型
   */
  open fun isFileExist(file: File?): Boolean {
    if (file == null) return false
    if (!file.isFile) return false
    return true
  }

  /**
   * 判断文件夹是否存在
   */
  open fun isFolderExist(file: File?): Boolean {
    if (file == null) return false
    if (!file.isDirectory) return false
    return true
  }

  open fun buildWebResource(
    request: YodaResourceRequest,
    webView: YodaBaseWebView? = null
  ): YodaResourceResponse? {
    return findFileMatcherResult(request, webView)
  }

  /**
   * @param webView 可空
   */
  abstract fun findFileMatcherResult(
    request: YodaResourceRequest,
    webView: YodaBaseWebView?
  ): YodaResourceResponse?

  /**
   * 解析 ContentType ，并且分离 Charset ，拆分成两个数据。
   */
  fun splitContentType(contentType: String): Pair<String, String?> {
    // With no semicolon at all, the whole string is the type and the charset is null.
    if (contentType.indexOf(';') == -1) {
      return Pair(contentType, null)
    }
    // "text/html; charset=utf-8" gives ("text/html", "utf-8"); "text/html;charset=utf-8" lacks the
    // exact separator, so the type keeps the whole string and the charset comes from the empty
    // fallback.
    val contentTypeHeader = contentType.substringBefore(CHARSET_SEPARATOR)
    val charset =
        contentType.substringAfter(delimiter = CHARSET_SEPARATOR, missingDelimiterValue = "")
            .trim().nullIfEmpty()
    return Pair(contentTypeHeader, charset)
  }

  /**
   * 根据 request 判断是否需要裁剪文件流
   */
  fun getResponseRangeHeader(request: YodaResourceRequest?, file: File): String? {
    // With the switch off, no Content-Range is produced.
    if (!YodaSwitchHelper.isOfflineRangeEnable()) {
      return null
    }
    // Looks up exactly the key "Range"; a null request or null header map also ends in null.
    val rangeString = request?.requestHeaders?.get("Range")
    if (rangeString.isNullOrEmpty()) {
      return null
    }
    // RangeInfo reads the header against this file; a null result means no Content-Range.
    val rangeInfo = RangeInfo.fromRangeHeader(file, rangeString)
    if (rangeInfo != null) {
      YodaLogUtil.d("Match file${file.name}_with_range:${rangeInfo.begin}-${rangeInfo.end}")
      return rangeInfo.getContentRange()
    }
    return null
  }
}
