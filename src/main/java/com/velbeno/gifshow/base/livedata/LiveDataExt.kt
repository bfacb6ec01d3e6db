/*
 * Extension functions that register a wrapping observer, which forwards the first value it
 * receives to the caller's observer and then removes itself.
 */
package com.velbeno.gifshow.base.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * LiveData结果返回一次以后将自动反注册
 *
 * @param lifecycleOwner 生命周期所属所有者
 * @param observer 结果回调
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    // A value the LiveData already holds is delivered as soon as the owner is active, so that
    // value may be the only one seen.
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

/**
 * LiveData结果返回一次以后将自动反注册
 *
 * @param observer 结果回调
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}
