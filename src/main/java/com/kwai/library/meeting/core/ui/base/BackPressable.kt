package com.kwai.library.meeting.core.ui.base

/**
 * 监听、拦截Activity onBackPressed()事件
 *
 */
interface BackPressable {
    /**
     * @return false 继续向下传递，true，不向下传递
     */
    fun onBackPressed(): Boolean
}
