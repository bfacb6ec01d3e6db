/*
 * Keeps the pending join link in the injected SingletonRepository, so a link or meeting number
 * used to join directly can be read later from another page. It also derives the meeting number
 * from that link. The methods and properties all read and write the same repository value.
 */
package com.kwai.library.meeting.core.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.kwai.library.meeting.basic.SafetyUriUtil
import com.kwai.library.meeting.core.repository.SingletonRepository
import javax.inject.Inject

/**
 * @description 其他单例数据在这儿
 */
class SingletonViewModel @Inject constructor(
        private val singletonRepository: SingletonRepository
) : ViewModel() {

    /**
     * 跳转链接
     * 通过会议号或链接直接加入时，开启一个新页面
     */
    fun setPendingJoinUrl(url: String?) {
        singletonRepository.setPendingJoinUrl(url)
    }

    /**
     * 跳转链接
     * 通过会议号或链接直接加入时，开启一个新页面
     */
    fun getPendingJoinUrl(): String? {
        return singletonRepository.getPendingJoinUrl()
    }

    /** Property form of [getPendingJoinUrl] and [setPendingJoinUrl] for Kotlin callers. */
    var pendingJoinUrl: String?
        @JvmName("pendingJoinUrlProperty") get() = getPendingJoinUrl()
        /**
         * JvmName gives the property accessors their own JVM names, so they do not clash with the
         * explicit getPendingJoinUrl and setPendingJoinUrl methods.
         */
        @JvmName("pendingJoinUrlProperty") set(value) = setPendingJoinUrl(value)

    val pendingConferenceNumber: String?
        @JvmName("pendingConferenceNumberProperty") get() = getPendingConferenceNumber()

    fun getPendingConferenceNumber(): String? {
        // With no stored link the result is null; otherwise the link is parsed as a Uri and its
        // meeting_id query parameter is read through SafetyUriUtil.
        return singletonRepository.getPendingJoinUrl()?.let {
            SafetyUriUtil.getQueryParameterFromUri(Uri.parse(it), "meeting_id")
        }
    }

}
