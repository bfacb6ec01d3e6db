/*
 * Stores the meeting link that is waiting to be joined; null is accepted and returned.
 */
package com.kwai.library.meeting.core.repository

/**
 * 单例数据仓库
 */
interface SingletonRepository {

    /**
     * 预加入的会议链接
     */
    fun setPendingJoinUrl(url: String?)

    fun getPendingJoinUrl(): String?
}
