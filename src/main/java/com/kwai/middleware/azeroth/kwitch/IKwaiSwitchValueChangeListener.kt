/*
 * Callback given a switch key and its new, possibly null, value.
 */
package com.kwai.middleware.azeroth.kwitch

interface IKwaiSwitchValueChangeListener<T> {

    fun onChanged(key: String, value: T?)

}
