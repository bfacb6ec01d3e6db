package com.kwai.library.meeting.core.viewmodels

/**
 * 云存储空间不足的错误码
 */
const val LACK_OF_CLOUD_STORAGE_SPACE = 70200013

/**
 * 云存储空间超出的错误码
 */
const val OUT_OF_CLOUD_STORAGE_SPACE = 70200014
