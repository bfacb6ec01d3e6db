/*
 * Writes one info line through YodaLogUtil.i for each NetOfflinePackageInfo, naming its hyId, and
 * passes nothing on.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.offline.model.NetOfflinePackageInfo
import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Consumer

object HandleUpdateResultLogger : Consumer<NetOfflinePackageInfo> {
    override fun accept(t: NetOfflinePackageInfo) {
        YodaLogUtil.i("Update offline package info - ${t.hyId}")
    }
}
