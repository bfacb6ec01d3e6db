/*
 * Releases references that the system InputMethodManager keeps to views of a context. fixLeak is
 * the public entry and delegates to the reflective clean-up.
 */
package com.velbeno.gifshow.album.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object MemoryLeakFix {
    /**
     * 防内存泄漏
     */
    @JvmStatic
    fun fixLeak(context: Context?) {
        runInputMethodManageSolution(context)
    }

    /**
     * InputMethodManager 的内部字段可能仍持有属于该 context 的 view。
     *
     * solution：
     * 通过反射将这些字段置空，释放对该 context 的持有
     */
    private fun runInputMethodManageSolution(context: Context?) {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
        // The method does nothing for a null context or when the service is not an
        // InputMethodManager.
        if (inputMethodManager == null || inputMethodManager !is InputMethodManager) {
            return
        }
        val params = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
        for (i in params.indices) {
            try {
                val declaredField = inputMethodManager.javaClass.getDeclaredField(params[i])
                declaredField.isAccessible = true
                // A null field, or a field that does not hold a View, is skipped and the loop goes
                // on.
                val view = declaredField[inputMethodManager] as? View ?: continue
                if (view.context == context) {
                    declaredField[inputMethodManager] = null
                } else {
                    // The first view from another context ends the whole method, so fields later
                    // in the array are left untouched.
                    return
                }
            } catch (t: Throwable) {
                // A failure on one field, such as a field missing on this platform version, is
                // only printed. The loop then moves on to the next name.
                t.printStackTrace()
            }
        }
    }
}
