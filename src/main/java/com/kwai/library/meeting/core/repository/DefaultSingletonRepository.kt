/*
 * Holds one nullable join URL in memory. The setter overwrites it, and passing null clears it.
 */
package com.kwai.library.meeting.core.repository

import javax.inject.Inject

class DefaultSingletonRepository @Inject constructor() : SingletonRepository {
	private var pendingJoinUrl: String? = null

	override fun setPendingJoinUrl(url: String?) {
		pendingJoinUrl = url
	}

	override fun getPendingJoinUrl(): String? = pendingJoinUrl
}
