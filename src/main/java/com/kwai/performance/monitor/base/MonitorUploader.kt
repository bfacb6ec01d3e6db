package com.kwai.performance.monitor.base

import java.io.File

/**
 * Uploads one file with its form params; R is what the caller waits on.
 */
interface MonitorUploader<R> {
    fun uploadFile(params: MutableMap<String, Any>, file: File): R
}
