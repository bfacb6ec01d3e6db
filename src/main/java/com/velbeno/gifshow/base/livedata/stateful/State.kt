/*
 * Four states of a load: initial, loading, succeeded and failed.
 */
package com.velbeno.gifshow.base.livedata.stateful

enum class State {
    INIT,
    LOADING,
    SUCCESS,
    FAILED
}
