/*
 * Reports whether a possibly null file has a "js" extension, ignoring case.
 */
package com.kwai.yoda.util.ext

import java.io.File
import java.util.Locale

fun File?.isJsFile(): Boolean {
    val ext = this?.extension?.toLowerCase(Locale.US) ?: ""
    return ext == "js"
}
