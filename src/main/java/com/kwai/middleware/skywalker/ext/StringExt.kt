/*
 * String helpers: MD5 and SHA1 hex digests of the UTF-8 bytes that give an empty string when
 * hashing throws, a null-for-empty conversion, and null-tolerant case-insensitive equality
 * infixes.
 */
package com.kwai.middleware.skywalker.ext

import java.nio.charset.Charset
import java.security.MessageDigest

fun String.toMD5(): String {
    return try {
        MessageDigest.getInstance("MD5")
            .run {
                // Hashing the UTF-8 bytes means the digest does not depend on the platform's
                // default charset.
                update(toByteArray(charset("UTF-8")))
                toHex(digest())
            }
    } catch (e: Exception) {
        ""
    }
}

fun String.toSHA1(): String {
    return try {
        MessageDigest.getInstance("SHA1")
            .run {
                update(toByteArray(charset("UTF-8")))
                toHex(digest())
            }
    } catch (e: Exception) {
        ""
    }
}

fun String?.nullIfEmpty(): String? {
    return if (this == null || this.isEmpty()) null else this
}

/**
 * Two nulls compare equal, while a null against a non-null value compares unequal.
 */
infix fun String?.equalsIgnoreCase(value: String?): Boolean {
    return equals(value, true)
}

infix fun String?.notEqualsIgnoreCase(value: String?): Boolean {
    return !(equals(value, true))
}
