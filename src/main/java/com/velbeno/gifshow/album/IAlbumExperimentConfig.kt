package com.velbeno.gifshow.album

/**
 * Switches the host may turn on for the album's experiments.
 */
interface IAlbumExperimentConfig {
    /**
     * Whether "next" shows even while nothing is selected.
     */
    fun isNextButtonAlwaysShow(): Boolean
}
