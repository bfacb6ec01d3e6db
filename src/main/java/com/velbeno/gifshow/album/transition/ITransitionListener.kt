/*
 * Callbacks that receive enter and exit transition progress from 0 to 1.
 */
package com.velbeno.gifshow.album.transition

interface ITransitionListener {
    fun onEnterAnimationUpdate(percentage: Float)

    fun onExistAnimationUpdate(percentage: Float)
}
