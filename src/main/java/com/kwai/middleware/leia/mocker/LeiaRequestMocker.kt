package com.kwai.middleware.leia.mocker

import okhttp3.Request
import okhttp3.Response

/**
 * Answers requests locally: a non-null response is returned instead of calling the server.
 */
interface LeiaRequestMocker {
    fun mock(request: Request): Response?
}
