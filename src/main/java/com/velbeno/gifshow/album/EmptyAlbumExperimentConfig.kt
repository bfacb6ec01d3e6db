/*
 * Answers every experiment switch with false, so none is turned on.
 */
package com.velbeno.gifshow.album

/**
 * Every experiment off.
 */
class EmptyAlbumExperimentConfig : IAlbumExperimentConfig {
    override fun isNextButtonAlwaysShow(): Boolean = false
}
