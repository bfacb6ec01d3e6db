/*
 * Builds the common query, cookie, header and post maps and the signature map for requests, on top
 * of LeiaParamProcessor. Each builder fills a LinkedHashMap from the extractor in a fixed
 * insertion order. When a blocker is set, the builder returns whatever the blocker makes of that
 * map. Signing adds __clientSign and, when the extractor enables it, __NS_sig3 from the security
 * SDK.
 */
package com.kwai.middleware.azeroth.net.handler

import android.os.SystemClock
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.utils.EncryptParamHandler
import com.kwai.middleware.leia.handler.LeiaParamProcessor
import com.kwai.middleware.leia.util.SignatureUtil
import com.kwai.middleware.skywalker.ext.getNetworkType
import com.kwai.middleware.skywalker.ext.hasPermission
import com.middleware.security.MXSec
import okhttp3.Request

open class AzerothParamProcessor(private val azerothExtractor: AzerothParamExtractor) :
    LeiaParamProcessor(azerothExtractor) {

    /**
     * 业务子标识，设置后会作为 subBiz 字段放入公共 query。
     */
    private var subBiz: String? = null

    /**
     * Null until setParamBlocker is called, and while it is null each builder returns its own map
     * as is.
     */
    protected var commonParamBlocker: AzerothParamBlocker? = null

    fun setSubBiz(subBiz: String) {
        this.subBiz = subBiz
    }

    protected fun getSubBiz(): String? {
        return subBiz
    }

    /**
     * 设置通用参数 block，参考 [.getCommonQuery] [.getCommonCookie] [.getCommonPostParam] [.getCommonHeaders]
     */
    fun setParamBlocker(blocker: AzerothParamBlocker) {
        this.commonParamBlocker = blocker
    }

    /**
     * Request 中需要携带的 Cookie 参数
     */
    override fun getCommonCookie(): Map<String, String> {
        val cookieMap = LinkedHashMap<String, String>()
        val serviceToken: String = extractor.serviceToken
        val serviceId: String = extractor.serviceId
        cookieMap["did"] = extractor.deviceId
        // The token cookie is named after the service id: id "svc" with token "abc" gives
        // "svc_st"="abc". If either value is empty, only did is sent.
        if (serviceToken.isNotEmpty() && serviceId.isNotEmpty()) {
            cookieMap["${serviceId}_st"] = serviceToken
        }
        return commonParamBlocker?.onGenerateCommonCookie(cookieMap) ?: cookieMap
    }

    override fun getCommonHeaders(): Map<String, String> {
        val headerMap = LinkedHashMap<String, String>().apply {
            put("Accept-Language", extractor.language)
            // Milliseconds since boot, read when the headers are built.
            put("X-REQUESTID", SystemClock.elapsedRealtime().toString())
            put("Connection", "keep-alive")
        }
        // With a blocker set, its result is returned and no Cookie header is added here. Only
        // without a blocker is the cookie map joined into a Cookie header, which is left out if
        // the joined string is empty.
        return commonParamBlocker?.onGenerateCommonHeader(headerMap) ?: headerMap.also { headerMap ->
            // Cookie Header
            val strCookie = toCookieString(getCommonCookie()).takeIf { it.isNotEmpty() }
                ?: return@also
            headerMap["Cookie"] = strCookie
        }
    }

    /**
     * 生成上报所需要的基础参数集合
     */
    override fun getCommonQuery(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            put("kpn", extractor.productName)
            put("kpf", extractor.platform)
            put("appver", extractor.appFullVersion)
            put("ver", extractor.appShortVersion)
            put("gid", extractor.globalId)
            // An empty device id aborts the whole query build with IllegalArgumentException.
            put("did", extractor.deviceId.apply {
                if (isEmpty()) {
                    throw IllegalArgumentException("The device id cannot be null or empty.")
                }
            })
            put("userId", extractor.userId)
            // 有定位权限时附带经纬度，开启敏感参数加密时先加密
            if(hasPermission(Azeroth2.appContext, "android.permission.ACCESS_FINE_LOCATION")) {
                var latitude = extractor.latitude.toString()
                var longitude = extractor.longitude.toString()
                if (azerothExtractor.isSensitiveParamsEncrypted()) {
                    latitude = EncryptParamHandler.encryptWithFix(latitude)
                    longitude = EncryptParamHandler.encryptWithFix(longitude)
                }
                put("lat", latitude)
                put("lon", longitude)
            }
            put("mod", extractor.phoneModel)
            put("net", extractor.appContext.getNetworkType())
            put("os", "android")
            put("c", extractor.channel)
            put("language", extractor.language)
            put("countryCode", extractor.countryIso)
            put("sys", extractor.systemVersion)
            // Added only after setSubBiz has been called.
            subBiz?.let { put("subBiz", it ) }
        }.let { commonParamBlocker?.onGenerateCommonQuery(it) ?: it }
    }

    override fun getCommonPostParam(): Map<String, String> {
        val map = super.getCommonPostParam()
        return commonParamBlocker?.onGenerateCommonPost(map) ?: map
    }

    /**
     * 处理签名
     */
    override fun processSignature(request: Request, params: Map<String, String>): Map<String, String> {
        return LinkedHashMap<String, String>().also {
            // An empty client signature is left out instead of being sent as an empty
            // __clientSign.
            val clientSign = getSig(request, params, Azeroth2.paramExtractor.security)
            if (clientSign.isNotEmpty()) {
                it["__clientSign"] = clientSign
            }
            // With sig3 enabled, a null or empty result throws IllegalStateException, so signing
            // never finishes without __NS_sig3.
            if (azerothExtractor.enableSig3()) {
                getSig3(request, params).let { ns ->
                    if (ns.isNullOrEmpty()) {
                        throw IllegalStateException("麻烦联系安全组王小明，升级或者接入KWSecuritySDK:3.9.1.4 + 版本，以便完成__NS_sig3的计算流程")
                    } else {
                        it["__NS_sig3"] = ns
                    }
                }
            }
        }.let { commonParamBlocker?.onProcessSignature(request, params, it) ?: it }
    }

    open fun getSig3(request: Request, params: Map<String, String>): String {
        val method: String = request.method()
        val path: String = request.url().encodedPath()
        return getSig3(method, path, params)
    }

    open fun getSig3(method: String, path: String, params: Map<String, String>): String {
        // The method, the caller's path and the params form the string that the MXSec wrapper
        // signs under "azeroth" and Azeroth2.SDK_ID_SECURITY.
        val data = SignatureUtil.createStringThatNeedToBeSigned(
            method,
            path,
            params,
            null
        )
        val mxSec = MXSec.get()
        return mxSec.wrapper.atlasSign("azeroth", Azeroth2.SDK_ID_SECURITY, 0, data)
    }

    /**
     * 将 HashMap cookie 转换为 Cookie 字符串
     */
    protected fun toCookieString(cookieMap: Map<String, String>): String {
        // Returning early keeps deleteCharAt below from running on an empty builder.
        if (cookieMap.isEmpty()) return ""
        val builder = StringBuilder()
        for ((key, value) in cookieMap) {
            builder.append(key).append('=').append(value).append(";")
        }
        // Drops the trailing ';', so did=d1 and svc_st=t become "did=d1;svc_st=t".
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    override fun handlePrivacy(path: String, urlParams: Map<String, String>) {
        // Privacy handling is delegated to the requester params from Azeroth's init params.
        Azeroth.get().initParams.apiRequesterParams.handlePrivacy(path, urlParams)
    }
}
