package com.kwai.middleware.leia.handler

import okhttp3.Request
import okhttp3.Response

/**
 * Picks the base URL each request goes to, and moves on to another after a failed answer.
 */
abstract class LeiaApiRouter {
    abstract fun getCurrentBaseUrl(request: Request): String

    abstract fun nextBaseUrl(response: Response)
}
