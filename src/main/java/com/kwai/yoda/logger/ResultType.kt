/*
 * Defines the fixed set of result strings for logger events. The constants sit in the companion so
 * callers can use them as plain strings. @StringDef lets lint reject any other string passed where
 * a @ResultType is expected.
 */
package com.kwai.yoda.logger

import androidx.annotation.StringDef

/**
 * Any constant added to the companion must also be listed here, or lint flags it at annotated
 * sites.
 */
@StringDef(
  ResultType.NOT_FOUND,
  ResultType.AVAILABLE,
  ResultType.TIME_OUT,
  ResultType.DOWNLOAD_ERROR,
  ResultType.UNZIP_ERROR,
  ResultType.PATCH_ERROR,
  ResultType.FETCH_URL_ERROR,
  ResultType.PARAMETER_ERROR,
  ResultType.ERROR,
  ResultType.OTHER,
  ResultType.ILLEGAL_URL,
  ResultType.NETWORK_ERROR,
  ResultType.REMOVE,
  ResultType.ACTION_ERROR,
  ResultType.STATE_ERROR,
  ResultType.CLEAN,
  ResultType.HEALTH_CHECK,
  ResultType.NO_CHANGE,
  ResultType.USER_CANCEL,
  ResultType.SUCCESS
)
/**
 * SOURCE retention means the check runs at lint time only; at runtime any String can still be
 * passed.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ResultType {
  companion object {
    // 依赖未找到
    const val NOT_FOUND = "NOT_FOUND"

    // 依赖已存在
    const val AVAILABLE = "AVAILABLE"

    // 请求超时
    const val TIME_OUT = "TIME_OUT"

    // 下载出错
    const val DOWNLOAD_ERROR = "DOWNLOAD_ERROR"

    // 解压缩出错
    const val UNZIP_ERROR = "UNZIP_ERROR"

    // 版本更新或比对，通过增量包资源拼接出完整包资源时失败
    const val PATCH_ERROR = "PATCH_ERROR"

    // 请求vueUrl/Dex download Url/PatchUrl 失败
    const val FETCH_URL_ERROR = "FETCH_URL_ERROR"

    // 调用API，参数错误
    const val PARAMETER_ERROR = "PARAMETER_ERROR"

    // 正常报错了，一般带栈
    const val ERROR = "ERROR"

    // 其他错误
    const val OTHER = "OTHER"

    // 使用了非法的url
    const val ILLEGAL_URL = "ILLEGAL_URL"

    // 网络错误
    const val NETWORK_ERROR = "NETWORK_ERROR"

    // 删除动作
    const val REMOVE = "REMOVE"

    // 执行某个动作时报错
    const val ACTION_ERROR = "ACTION_ERROR"

    // 调用api时，执行条件未达成
    const val STATE_ERROR = "STATE_ERROR"

    // 清理
    const val CLEAN = "CLEAN"

    // 版本扫描心跳
    const val HEALTH_CHECK = "HEALTH_CHECK"

    const val NO_CHANGE = "NO_CHANGE"

    const val USER_CANCEL = "USER_CANCEL"

    const val SUCCESS = "SUCCESS"
  }
}
