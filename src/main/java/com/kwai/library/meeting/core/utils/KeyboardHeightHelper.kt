/*
 * Detects the soft keyboard for a fragment's activity by listening to global layouts of the
 * window's decor view and comparing the visible display frame with the decor view height.
 * addOnSoftKeyBoardVisibleListener registers the listener and reports only changes between shown
 * and hidden. removeGlobalLayoutListener detaches it and, like the add call, uses requireActivity,
 * so it must run while the fragment is attached.
 */
package com.kwai.library.meeting.core.utils

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.kwai.library.meeting.basic.getStatusBarSize
import com.kwai.library.meeting.basic.getVirtualBarHeight

/**
 *
 * @description 辅助类，用于判断键盘的高度
 */
class KeyboardHeightHelper(val fragment: Fragment) {
    private var isVisibleForLast = false
    private var keyboardHeight = 0
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * 监听键盘高度
     */
    fun addOnSoftKeyBoardVisibleListener(listener: KeyBoardHeightChangeListener) {
        // Once a height has been measured, later calls register nothing.
        if (keyboardHeight > 0) return
        val activity = fragment.requireActivity()
        val decorView = activity.window.decorView

        onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layouts that arrive after the fragment has left its activity are ignored,
                // because requireActivity would throw.
                if (fragment.isDetached || !fragment.isAdded) {
                    return
                }
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                //计算出可见屏幕的高度
                val displayHeight = rect.bottom - rect.top
                //获得屏幕整体的高度
                val height = decorView.height

                //可见高度低于整体的80%时认为键盘弹出
                val isVisible = displayHeight.toDouble() / height < 0.8
                // Reports only a change. For example, height 2000 and visible 1200 give 0.6, which
                // is below 0.8, so the keyboard counts as shown; with a 60 px status bar and no
                // virtual bar, the height reported is 2000 - 1200 - 60 = 740.
                if (isVisible && isVisible != isVisibleForLast) {
                    val activity = fragment.requireActivity()
                    keyboardHeight = height - displayHeight - activity.getStatusBarSize() -
                        fragment.requireActivity().getVirtualBarHeight()
                    listener.onKeyboardHeightChange(keyboardHeight)
                } else if (isVisible != isVisibleForLast) {
                    //键盘隐藏
                    listener.onKeyboardHeightChange(0)
                }
                isVisibleForLast = isVisible
            }
        }

        decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    fun removeGlobalLayoutListener() {
        val activity = fragment.requireActivity()
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }
}
