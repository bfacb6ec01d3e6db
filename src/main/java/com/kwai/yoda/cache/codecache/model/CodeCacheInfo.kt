package com.kwai.yoda.cache.codecache.model

/**
 * A script of an offline package to compile: the url it is served under, its file and where its
 * code cache goes.
 */
data class CodeCacheInfo(
    val url: String,
    val sourcePath: String,
    val codeCachePath: String
)
