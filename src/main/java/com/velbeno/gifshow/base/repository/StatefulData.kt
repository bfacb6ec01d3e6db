/*
 * Pairs a value with a loading, success or failed state plus an optional message and extra.
 * Through the factories, only success carries data and extra, while failed and loading carry only
 * a message.
 */
package com.velbeno.gifshow.base.repository

class StatefulData<T>(val state: DataState, val extraMsg: String?, val data: T?, val extra: Any? = null) {

    enum class DataState {
        LOADING, SUCCESS, FAILED
    }

    companion object {

        fun <T> success(data: T, extra: Any? = null) = StatefulData<T>(DataState.SUCCESS, null, data, extra)

        fun <T> failed(errorMsg: String?) = StatefulData<T>(DataState.FAILED, errorMsg, null)

        fun <T> loading() = StatefulData<T>(DataState.LOADING, null, null)

        fun <T> loading(msg: String?) = StatefulData<T>(DataState.LOADING, msg, null)

    }

}
