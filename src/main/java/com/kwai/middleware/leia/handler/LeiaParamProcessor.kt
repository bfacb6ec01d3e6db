package com.kwai.middleware.leia.handler

import com.kwai.middleware.leia.util.SignatureUtil
import okhttp3.Request

/**
 * Makes the common parameters that every request carries (query, post body, cookie, headers)
 * and its signatures, from the values of the extractor.
 */
open class LeiaParamProcessor(protected val extractor: LeiaParamExtractor) {

    open fun getCommonQuery(): Map<String, String> = LinkedHashMap()

    open fun getCommonPostParam(): Map<String, String> = LinkedHashMap()

    open fun getCommonCookie(): Map<String, String> = LinkedHashMap()

    open fun getCommonHeaders(): Map<String, String> = LinkedHashMap()

    /**
     * The signature parameters to add to the request, computed over all its other parameters.
     */
    open fun processSignature(request: Request, params: Map<String, String>): Map<String, String> {
        return mapOf("sig" to getSig(request, params, extractor.security))
    }

    /**
     * The client signature of the parameters, "" without a secret.
     */
    open fun getSig(request: Request, params: Map<String, String>, security: String): String {
        if (security.isEmpty()) return ""
        return SignatureUtil.clientSign(params, security)
    }

    /**
     * Sees the URL parameters of each request before it goes out.
     */
    open fun handlePrivacy(path: String, urlParams: Map<String, String>) {}
}
