/*
 * Adds shared query parameters and a trace header to outgoing OkHttp requests, using the injected
 * self user's token and details plus the device id. Requests whose path contains the login-link
 * fragment proceed unchanged; all others are rebuilt with the extended URL and header before
 * proceeding.
 */
package com.kwai.library.meeting.core.network

import android.content.Context
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.rtc.Rtc
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class CommonParameterInterceptor @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("SELF_USER_INFO") private val userInfo: UserInfo,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The check is a substring test on the path, so any path containing the fragment anywhere
        // is exempt.
        val requestPath = request.url().url().path.toString()
        // Login link requests go out without the common parameters
        return if (requestPath.contains("config/login/link")) {
            chain.proceed(request)
        } else {
            val builder = request.newBuilder()
            runBlocking {

                // ts is read once per intercepted request, in epoch milliseconds.
                val urlBuilder = request.url().newBuilder()
                    .addEncodedQueryParameter("cid", "KWAI_MEETING")
                    .addEncodedQueryParameter("tk", userInfo.token)
                    .addEncodedQueryParameter("ts", System.currentTimeMillis().toString())
                    .addEncodedQueryParameter("did", Rtc.getDeviceId(context))
                    .addEncodedQueryParameter("__sign", "my sign")
                // corpId is added only for a nonzero account type with a non-empty detail list,
                // taken from the first entry; type 0 accounts never get it.
                if (userInfo.accountType != 0 && !userInfo.userDetailList.isNullOrEmpty()) {
                    val entId = userInfo.userDetailList?.firstOrNull()?.enterpriseId
                    urlBuilder.addEncodedQueryParameter("corpId",entId)
                }
                builder.url(urlBuilder.build())

                builder.addHeader("trace-context", "{\"laneId\": \"cohost\"}");
            }

            chain.proceed(builder.build())
        }
    }
}
