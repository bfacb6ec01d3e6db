/*
 * Maps any throwable to an integer code: a YodaException supplies its own result, and every other
 * throwable gets 125002.
 */
package com.kwai.yoda.tool

import com.kwai.yoda.bridge.YodaException

fun Throwable.getCode(): Int = if (this is YodaException) {
  result
} else {
  125002
}
