/*
 * Arbitrates popups per FragmentActivity by integer priority so that one priority shows at a time.
 * checkPopupShowNow registers a callback and admits it only if no registered priority is higher
 * and no different priority is current. Refused callbacks stay registered. removePopupAndShowNext
 * drops the finished one, picks the highest live callback left, marks it current and runs its
 * continueToShow on the main thread. The state lives in a ViewModel, so each activity has its own
 * queue, which is reset when the ViewModel is cleared.
 */
package com.kwai.library.widget.popup.common.conflict

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velbeno.utility.Log

import java.lang.ref.WeakReference

object KwaiPopupConflictInternalManager {
    private const val TAG = "Popup#" + "KwaiPopupConflictInternalManager"

    /**
     * 弹窗
     */
    const val LEVEL_POPUP_DIALOG: Int = 1000

    /**
     * 气泡
     */
    const val LEVEL_POPUP_BUBBLE: Int = 500

    /**
     * Marks that no priority is current. It is also the maximum reported for an empty map.
     */
    const val LEVEL_UNSET: Int = -1

    private val FACTORY: PopupConflictViewModel.Factory = PopupConflictViewModel.Factory()

    /**
     * 检查当前想要展示的优先级的气泡或者弹窗是否可以展示出来，返回true则代表可以展示出来，否则不行
     */
    @JvmStatic
    fun checkPopupShowNow(
        activity: FragmentActivity,
        callback: KwaiPopupConflictPriorityCallback
    ): Boolean {
        return getViewModel(activity).checkPopupShowNow(callback)
    }

    /**
     * 移除当前的或者某个气泡或者弹窗，并且消耗下一个队列里面的
     */
    @JvmStatic
    @JvmOverloads
    fun removePopupAndShowNext(
        activity: FragmentActivity,
        callback: KwaiPopupConflictPriorityCallback,
        isRemove: Boolean = true
    ) {
        getViewModel(activity).removePopupAndShowNext(callback, isRemove)
    }

    private fun getViewModel(activity: FragmentActivity): PopupConflictViewModel {
        // The provider returns the activity's existing instance when there is one, so all calls
        // for one activity share the same map and current priority.
        return ViewModelProvider(activity, FACTORY).get(PopupConflictViewModel::class.java)
    }

    private class PopupConflictViewModel : ViewModel() {

        companion object {
            /**
             * Bound to the main looper, so posted runnables run on the UI thread.
             */
            private val mUiHandler = Handler(Looper.getMainLooper())

            private fun runOnUIThread(runnable: Runnable) {
                // 判断是否ui线程
                if (Thread.currentThread() == mUiHandler.looper.thread) {
                    runnable.run()
                } else {
                    mUiHandler.post(runnable)
                }
            }
        }

        private var mCurrentPriority = LEVEL_UNSET
        /**
         * Keyed by priority, so registering a second callback with the same priority replaces the
         * first. Weak references let a callback be collected, after which findNext drops its
         * entry.
         */
        private val mConflictCallbackMap: MutableMap<Int, WeakReference<KwaiPopupConflictPriorityCallback>> =
            LinkedHashMap()

        class Factory : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PopupConflictViewModel() as T
            }
        }

        @Synchronized
        fun checkPopupShowNow(callback: KwaiPopupConflictPriorityCallback): Boolean {
            // This is computed before the callback is added, so it compares against the others
            // already registered. Example: with a dialog at 1000 current, a bubble at 500 gets a
            // max of 1000 and fails. It stays in the map and is picked by consumeNext once the
            // dialog is removed.
            val maxPriority = getMaxPriority()
            val priority = callback.getPriority()
            mConflictCallbackMap[priority] = WeakReference(callback)
            return if (priority >= maxPriority
                && (mCurrentPriority == LEVEL_UNSET || mCurrentPriority == priority)
            ) {
                mCurrentPriority = priority
                Log.w(
                    TAG,
                    "checkPopupShowNow show $callback priority$mCurrentPriority"
                )
                true
            } else {
                Log.w(
                    TAG,
                    "checkPopupShowNow not show because $callback priority$mCurrentPriority is showing!"
                )
                false
            }
        }

        @Synchronized
        fun removePopupAndShowNext(
            callback: KwaiPopupConflictPriorityCallback,
            isRemove: Boolean
        ) {
            if (isRemove) {
                // With isRemove false the entry stays, so the same callback can be chosen again if
                // it is still the highest.
                mConflictCallbackMap.remove(callback.getPriority())
            }
            consumeNext()
        }

        @Synchronized
        override fun onCleared() {
            mCurrentPriority = LEVEL_UNSET
            mConflictCallbackMap.clear()
        }

        /**
         * 当前的队列就绪，展示下一个
         */
        private fun consumeNext() {
            val next = findNext()
            if (next == null) {
                mCurrentPriority = LEVEL_UNSET
                return
            }
            mCurrentPriority = next.getPriority()
            runOnUIThread(Runnable { next.continueToShow() })
        }

        /**
         * 空闲优先级  获取下一个优先级最高的回调
         */
        private fun findNext(): KwaiPopupConflictPriorityCallback? {
            if (mConflictCallbackMap.isEmpty()) {
                return null
            }
            // Iterates a sorted copy of the keys, so removing entries inside the loop does not
            // alter the collection being looped over.
            for (priority in mConflictCallbackMap.keys.toMutableList().sortedWith(
                //优先级从高到低判断，取优先级最高的回调
                reverseOrder()
            )) {
                val weakCallback =
                    mConflictCallbackMap[priority]
                val callback = weakCallback?.get()
                if (callback == null) {
                    //发现对象被回收直接移除，直接判断下一个
                    mConflictCallbackMap.remove(priority)
                    continue
                }
                return callback
            }
            return null
        }

        private fun getMaxPriority(): Int {
            return mConflictCallbackMap.keys.maxOrNull() ?: LEVEL_UNSET
        }
    }
}
