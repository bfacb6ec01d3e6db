/*
 * Null-tolerant File helpers that measure directory trees recursively, write bytes, text, streams
 * or another file's contents, read text, and delete trees depth first. A null receiver is treated
 * as absent: size and count give 0, every write gives false, read gives an empty string.
 */
package com.kwai.middleware.skywalker.ext

import java.io.File
import java.io.InputStream

const val KB = 1024L

const val MB = 1024 * 1024L

const val GB = 1024 * 1024 * 1024L

/**
 * Recursively sums the lengths of the files under a directory; a directory whose listFiles returns
 * null (unreadable, or not a directory after all) adds 0.
 */
fun File?.fileSize(): Long {
    if (this == null) {
        return 0L
    }
    return if (isDirectory) {
        listFiles()?.sumOf { it.fileSize() } ?: 0L
    } else {
        length()
    }
}

/**
 * Directories themselves are not counted, so a tree holding only empty folders yields 0 and a
 * plain file yields 1.
 */
fun File?.fileCount(): Long {
    if (this == null) {
        return 0L
    }
    return if (isDirectory) {
        listFiles()?.sumOf { it.fileCount() } ?: 0L
    } else {
        1L
    }
}

fun File?.write(data: ByteArray, append: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    if (append) {
        appendBytes(data)
    } else {
        writeBytes(data)
    }
    return true
}

fun File?.write(data: String, append: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    return write(data.toByteArray(), append)
}

fun File?.write(stream: InputStream, append: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    return write(stream.readBytes(), append)
}

/**
 * Only this overload catches failures: any exception, such as a missing source, gives false.
 * Appending to an existing target reads the whole source into memory; otherwise copyTo overwrites
 * unless append is set for a missing target.
 */
fun File?.write(file: File, append: Boolean = false): Boolean {
    if (this == null) {
        return false
    }
    return try {
        if (append && exists()) appendBytes(file.readBytes()) else file.copyTo(this, overwrite = !append)
        true
    } catch (e: Exception) {
        false
    }
}

fun File?.read(): String {
    return this?.readText() ?: ""
}

/**
 * Children go first because File.delete fails on a non-empty directory.
 */
fun File?.clear() {
    if (this == null) return
    if (!exists()) return
    if (isDirectory) {
        listFiles()?.forEach { it.clear() }
    }
    delete()
}

fun File?.isEmpty(): Boolean {
    if (this == null) {
        return true
    }
    return if (isDirectory) {
        listFiles()?.isEmpty().nullAsTrue()
    } else {
        length() == 0L
    }
}
