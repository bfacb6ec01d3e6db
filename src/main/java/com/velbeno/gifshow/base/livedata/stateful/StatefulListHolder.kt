/*
 * Adds a lifecycle state (INIT by default) to ListHolder. When handleHolder receives another
 * StatefulListHolder, it adopts that holder's state instead of passing it to ListHolder's
 * handling, and sets updateType to STATE_CHANGE only when the state actually differed.
 */
package com.velbeno.gifshow.base.livedata.stateful

import com.velbeno.gifshow.base.livedata.ListHolder
import com.velbeno.gifshow.base.livedata.UpdateType

open class StatefulListHolder<T> constructor(list: MutableList<T> = ArrayList(), var currentState: State = State.INIT) :
    ListHolder<T>(list) {

    override fun handleHolder(holder: ListHolder<T>): Boolean {
        return if (holder is StatefulListHolder<*>) {
            transTo(holder.currentState).also {
                if (it) {
                    updateType = UpdateType.STATE_CHANGE
                }
            }
        } else {
            super.handleHolder(holder)
        }
    }

    open fun stateChange(from: State, to: State) {
    }

    /**
     * Returns true only on a real change, and calls stateChange with the old and new state before
     * currentState is overwritten.
     */
    private fun transTo(newState: State): Boolean {
        if (currentState != newState) {
            stateChange(currentState, newState)
            currentState = newState
            return true
        }
        currentState = newState
        return false
    }

    companion object {
        fun <T> LOADING() = StatefulListHolder<T>(currentState = State.LOADING)

        fun <T> SUCCESS() = StatefulListHolder<T>(currentState = State.SUCCESS)

        fun <T> FAILED() = StatefulListHolder<T>(currentState = State.FAILED)
    }
}
