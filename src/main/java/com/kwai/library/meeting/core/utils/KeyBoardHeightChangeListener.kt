/*
 * Callback that KeyboardHeightHelper calls with a new keyboard height, 0 meaning hidden.
 */
package com.kwai.library.meeting.core.utils

/**
 *
 * @description 用于监听键盘高度的变化
 */
interface KeyBoardHeightChangeListener {
    fun onKeyboardHeightChange(keyboardHeight: Int)
}
