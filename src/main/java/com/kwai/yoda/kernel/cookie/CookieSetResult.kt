/*
 * Holds the common and HTTP-only cookie maps together as one result value.
 */
package com.kwai.yoda.kernel.cookie

open class CookieSetResult (
    val commonCookies: Map<String, String>,
    val httpOnlyCookies: Map<String, String>
)
