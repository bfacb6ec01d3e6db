/*
 * Open hook whose methods return the given map unchanged by default. Once a blocker is set,
 * AzerothParamProcessor passes each common query, post, cookie, header and signature map it builds
 * through the matching method, and uses the returned map in its place.
 */
package com.kwai.middleware.azeroth.net.handler

import okhttp3.Request

open class AzerothParamBlocker {

    /**
     * Query 里存放所有公共参数
     */
    open fun onGenerateCommonQuery(queryMap: Map<String, String>): Map<String, String> {
        return queryMap
    }

    open fun onGenerateCommonPost(postMap: Map<String, String>): Map<String, String> {
        return postMap
    }

    /**
     * Cookie 里面存放的是鉴权 Token 相关的参数，如：
     * 1.认证令牌：serviceToken
     * 2.设备号：did
     */
    open fun onGenerateCommonCookie(cookieMap: Map<String, String>): Map<String, String> {
        return cookieMap
    }

    open fun onGenerateCommonHeader(headerMap: Map<String, String>): Map<String, String> {
        return headerMap
    }

    /**
     * 给请求添加签名，决定了请求时的鉴权能否通过。
     * 默认使用的是 __clientSign 类型的签名算法
     */
    open fun onProcessSignature(request: Request, params: Map<String, String>, sigMap: Map<String, String>): Map<String, String> {
        return sigMap
    }

}
