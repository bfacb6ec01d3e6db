package com.kwai.yoda.kernel.cookie

/**
 * One cookie as it is written for a host. An expired cookie gets an expiry date in the past, so the
 * cookie manager drops it.
 */
class CookieModel(
    val key: String,
    val value: String,
    val httpOnly: Boolean,
    val expireTime: String
) {
    constructor(key: String, value: String, httpOnly: Boolean, expire: Boolean) :
        this(key, value, httpOnly, if (expire) EXPIRED_TIME else "")

    /**
     * The Set-Cookie form, for example `did=abc; Domain=.example.com; Path=/; HttpOnly`.
     */
    fun toCookieString(host: String): String {
        val builder = StringBuilder("$key=$value; Domain=.$host; Path=/")
        if (expireTime.isNotEmpty()) {
            builder.append("; Expires=").append(expireTime)
        }
        if (httpOnly) {
            builder.append("; HttpOnly")
        }
        return builder.toString()
    }

    override fun toString(): String = "$key=$value, httpOnly=$httpOnly, expire=$expireTime"

    companion object {
        const val EXPIRED_TIME = "Thu, 01 Jan 1970 00:00:00 GMT"
    }
}
