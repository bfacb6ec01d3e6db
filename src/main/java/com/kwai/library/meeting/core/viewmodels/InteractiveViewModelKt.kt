@file:JvmName("InteractiveViewModelKt")

package com.kwai.library.meeting.core.viewmodels

/**
 * 沉浸模式延时发送消息TOKEN
 */
const val ENTER_IMMERSE_MODE_TOKEN = "ENTER_IMMERSE_MODE_TOKEN"
