package com.kwai.yoda.bridge

/**
 * One sample of the page's cost: memory in MB, media codecs in use, CPU use and frames per second.
 */
data class YodaWebProfiling(
    @JvmField val timestamp: Long,
    @JvmField val memoryUsage: Long,
    @JvmField val mediaCodecCount: Float,
    @JvmField val cpuUsage: Float,
    @JvmField val fps: Int
)
