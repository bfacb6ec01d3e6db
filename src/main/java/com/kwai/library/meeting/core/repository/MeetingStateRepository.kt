/*
 * Holds mutable meeting UI state; immersive mode starts as false.
 */
package com.kwai.library.meeting.core.repository

class MeetingStateRepository {

	//是否是沉浸模式
	var isImmerseMode = false
}
