/*
 * Mutable holder of one proxied web request's url, method, headers, body type and body.
 */
package com.kwai.yoda.request

class YodaWebRequestContext {

    @JvmField
    var url = ""

    @JvmField
    var requestMethod = ""

    @JvmField
    var headerMap: Map<String, String>? = null

    @JvmField
    var requestBodyContentType = ""

    @JvmField
    var body = ""
}
