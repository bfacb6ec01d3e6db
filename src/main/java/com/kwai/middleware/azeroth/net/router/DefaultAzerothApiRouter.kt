/*
 * Cycles through a fixed list of base URLs, advancing one step per nextBaseUrl call.
 */
package com.kwai.middleware.azeroth.net.router

import okhttp3.Request
import okhttp3.Response

class DefaultAzerothApiRouter(
    private val baseUrlList: List<String>
) : AzerothApiRouter() {

    private var mCurrentIndex = 0

    override fun getCurrentBaseUrl(request: Request): String {
        return if (baseUrlList.isEmpty()) "" else baseUrlList[mCurrentIndex]
    }

    override fun nextBaseUrl(response: Response) {
        // Nothing to rotate through without any base url
        if (baseUrlList.isEmpty()) return
        // Wraps back to the start: with three URLs the index goes 0, 1, 2, 0.
        mCurrentIndex = (mCurrentIndex + 1) % baseUrlList.size
    }
}
