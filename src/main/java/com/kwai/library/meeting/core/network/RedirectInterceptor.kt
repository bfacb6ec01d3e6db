package com.kwai.library.meeting.core.network

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Redirects are not followed (see OkHttpClientModule): the server answers a request whose session
 * has ended with a redirect to its login page. This turns that answer into the app's envelope with
 * status [HttpErrorCode.SHOULD_LOGIN], so the caller gets a Failed(302) and can ask the user to log
 * in again. It carries no data: routes whose data is a list read it as null, not as an object.
 * Other responses pass unchanged.
 */
class RedirectInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() != HttpErrorCode.SHOULD_LOGIN) {
            return response
        }
        val location = response.header("Location") ?: ""
        response.close()
        val body = "{\"status\":${HttpErrorCode.SHOULD_LOGIN},\"message\":\"login required $location\",\"data\":null}"
        return response.newBuilder()
            .code(200)
            .message("OK")
            .removeHeader("Location")
            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), body))
            .build()
    }
}
